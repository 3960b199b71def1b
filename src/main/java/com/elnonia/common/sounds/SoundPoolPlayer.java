/*
 * Plays a list of resources strictly in sequence on a single-stream SoundPool, from one background
 * thread at a time held in lastSoundThread. play first sets isPlaying to false so any running
 * thread stops, and waits until that thread clears lastSoundThread. It then starts a new thread
 * that loads each resource on demand, waiting through SafeMarker for the load callback. That
 * thread sleeps in TIMEOUT steps for the resource's length, read from a temporary MediaPlayer.
 * setContext must precede play: it tears down earlier state through onDestroy and creates the
 * pool.
 */
package com.elnonia.common.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundPoolPlayer  {

	public static final int MAX_WAITNG_TIME = 2000;
	public static final int TIMEOUT = 10;
	private static Context context = null;
	private static SoundPool pool = null;
	private static int stopSound = 0;
	private SoundPoolPlayer(){}
	/**
	 * Cleared by stop to end a sequence at the next poll; the playback thread sets it true at
	 * start and false once its list is exhausted.
	 */
	public static boolean isPlaying = false;
	
	/**
	 * Resource id to sample id and resource id to length in ms; both are cleared with the pool
	 * because sample ids belong to it.
	 */
	static Map<Integer, Integer> loadedSounds = new HashMap<Integer, Integer>();
	static Map<Integer, Integer> sampleDuration = new HashMap<Integer, Integer>();
	
	private static void sleep(){
		try {
			Thread.sleep(TIMEOUT);
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}
	
	private static Thread lastSoundThread = null;
	
	public static void onDestroy(){
		stop();
		int time = 0;
		// Waits at most MAX_WAITNG_TIME, 200 polls of 10 ms, for the playing thread to exit before
		// its pool is released.
		while(lastSoundThread != null && time < SoundPoolPlayer.MAX_WAITNG_TIME){
			time += TIMEOUT;
			sleep();
		}
		lastSoundThread = null;
		if(pool != null){
			pool.release();
		}
		pool = null;
		loadedSounds.clear();
		sampleDuration.clear();
	}
	public static void setContext(Context context, int stopSoundResID) {
		onDestroy();
		SoundPoolPlayer.context = context;
		pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
	}

	synchronized public static void play(final List<Integer> resIDs){
		stop();
		// Unlike onDestroy this wait has no limit; it ends only when the previous thread's run
		// sets the field to null.
		while(lastSoundThread != null){
			sleep();
		}
		
		lastSoundThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Works on a copy so the caller's list is left untouched.
				List<Integer> currentResIDs = new ArrayList<Integer>();
				currentResIDs.addAll(resIDs);
				isPlaying = true;
				while(isPlaying){
					if(currentResIDs.isEmpty()){
						isPlaying = false;
						break;
					}
					
					loadAndPlaySynchron(currentResIDs.remove(0)); 
					
				}
				
				currentResIDs.clear();
				lastSoundThread = null;
			}
		});
		lastSoundThread.start();
	}
	
	public static void stop(){
		isPlaying = false;
	}
	/**
	 * This blocks method wait sound until it will end
	 * @param soundResID
	 */
	private static void loadAndPlaySynchron(int soundResID){
		
		// A resource id of 0 is skipped.
		if(soundResID != 0){
			
			Integer sampleID = loadedSounds.get(soundResID); 
			
			if(sampleID == null){
				final SafeMarker marker = new SafeMarker();
				// The listener is replaced on each new load and stores the sample id in this
				// load's marker, which waitValue then polls.
				pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						marker.value = sampleId;
					}
				});
				SoundPoolPlayer.pool.load(context, soundResID, 0);
				marker.waitValue();
				
				sampleID = marker.value;
				loadedSounds.put(soundResID, sampleID);
			}
			
			Integer duration = sampleDuration.get(soundResID);
			if(duration == null){
				MediaPlayer mp = MediaPlayer.create(context, soundResID);
				duration = mp.getDuration();
				mp.release();
				sampleDuration.put(soundResID, duration);
			}
			
			SoundPoolPlayer.pool.play(sampleID, 1, 1, 1, 0, 1f);
			// Sleeps in 10 ms steps: a 35 ms sample sleeps at 0, 10, 20 and 30, 40 ms in all,
			// ending early once stop is called.
			for(int currentTime=0; currentTime < duration && isPlaying; currentTime += SoundPoolPlayer.TIMEOUT){
				sleep();
			}
		}
	}
	
	public static class SafeMarker {

		public int value = -1;

		public void waitValue() {
			
			// Gives up after 2000 ms, leaving value at -1 if no callback arrived.
			for (int time = 0; value == -1 && time < SoundPoolPlayer.MAX_WAITNG_TIME; time += SoundPoolPlayer.TIMEOUT) {
				sleep();
			}

		}

	}

}
