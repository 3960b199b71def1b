/*
 * Plays resources one after another through a private single-stream SoundPool, starting a new
 * thread per play call. CurrentBuffer loads each resource, caching its sample id, and reads its
 * duration through a temporary MediaPlayer. Its run waits until the load-complete callback has
 * marked a sample ready, plays it, then sleeps in SLEEP_TIME steps for its length. A new play call
 * or onDestroy sets the previous buffer's isPlaying to false, and its thread exits at its next
 * check.
 */
package com.elnonia.common.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyMediaPlayer {
	/**
	 * Sleep time for the waiting loop in CurrentBuffer.run in milliseconds
	 */
	public static final int SLEEP_TIME = 100;
	private SoundPool pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
	private CurrentBuffer buffer = null;
	private Map<Integer, Integer> sounds = new HashMap<Integer, Integer>();
	private Map<Integer, Integer> soundsDuration = new HashMap<Integer, Integer>();
	/**
	 * Synchronized because the load callback adds to it while the playback thread reads it.
	 */
	private Set<Integer> loadedSounds = Collections.synchronizedSet(new HashSet<Integer>());
	private Context context;

	public MyMediaPlayer(Context context) {
		this.context = context;
		pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				loadedSounds.add(sampleId);
			}
		});
	}

	public void play(int... resIDs){
		List<Integer> listResIDs = new ArrayList<Integer>();
		for(int i:resIDs) {
			listResIDs.add(i);
		}
		play(listResIDs);
	}
	
	
	public void play(List<Integer> resIDs) {
		// The old thread is not joined; it stops cooperatively at its next check of the flag.
		if (buffer != null) buffer.isPlaying = false;

		buffer = new CurrentBuffer(resIDs);
		buffer.play();
	}

	
	public class CurrentBuffer implements Runnable {

		public volatile boolean isPlaying = false;

		public List<Integer> currentSounds = new LinkedList<Integer>();

		public CurrentBuffer(List<Integer> resIDs) {
			load(resIDs);
		}

		@Override
		public void run() {
			isPlaying = true;
			for (Integer sound : currentSounds) {
				// A sample plays only once its asynchronous load has ended.
				while (isPlaying && !loadedSounds.contains(sound)) {
					try {
						Thread.sleep(SLEEP_TIME);
					} catch (Throwable e) {
						throw new RuntimeException(e);
					}
				}
				if (!isPlaying) return;
				pool.play(sound, 1, 1, 1, 0, 1f);
				
				// Waits out the sample in 100 ms steps: a 250 ms sample sleeps at 0, 100 and 200,
				// 300 ms in all, ending early if isPlaying turns false.
				for(int startTime = 0; isPlaying && startTime < soundsDuration.get(sound).intValue(); startTime += SLEEP_TIME){
					try {
						Thread.sleep(SLEEP_TIME);
					} catch (Throwable e) {
						throw new RuntimeException(e);
					}
				}
			}
			currentSounds.clear();
			isPlaying = false;
		}

		private void load(List<Integer> resIDs) {
			currentSounds.clear();
			for(int soundID : resIDs){
				
				// Reuses a cached sample id so each resource is loaded once per player.
				Integer loadedSoundID = sounds.get(soundID); 
				if(loadedSoundID == null){
					loadedSoundID = pool.load(context, soundID, 0);
					sounds.put(soundID, loadedSoundID);
				}
				
				Integer duration = soundsDuration.get(soundID);
				if(duration == null){
					// SoundPool exposes no duration, so a temporary MediaPlayer reads it and is
					// released right away.
					MediaPlayer mp = MediaPlayer.create(context, soundID);
					duration = mp.getDuration();
					soundsDuration.put(loadedSoundID, duration);
					mp.release();
				}
				
				currentSounds.add(loadedSoundID);
			}
			
		}

		public void play() {
			// An empty list starts no thread and isPlaying stays false.
			if (currentSounds.size() > 0) {
				new Thread(this).start();
			}
		}
	}
	
	
	public void onDestroy() {
		if (buffer != null) buffer.isPlaying = false;
		pool.release();
		sounds.clear();
		soundsDuration.clear();
	}

}
