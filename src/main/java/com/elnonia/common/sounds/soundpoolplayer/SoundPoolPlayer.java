/*
 * Plays a list of raw sound resources one after another through a one-stream SoundPool, with each
 * list running on its own background thread. setContext must run first: it tears down earlier
 * state and builds the pool, and loadSample reports an error through
 * GameSoundPool.runtimeException when no pool exists. Only one pool load is pending at a time,
 * marked by a non-null currentListener, and later calls poll until it clears. The completion
 * listener measures the clip with a temporary MediaPlayer and then passes the sample id and
 * duration to the callback. play stops earlier sequences and starts a new SynchroPlayThread.
 */
package com.elnonia.common.sounds.soundpoolplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.elnonia.common.sounds.GameSoundPool;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SoundPoolPlayer {
	/**
	 * Both values are in milliseconds, so polling loops give up after 10000 / 20 = 500 sleeps.
	 */
	public static final int SLEEP_TIME = 20,
			MAX_WAITING_TIME = 10000;

	private static SoundPool pool = null;
	
	/**
	 * removeUselessThreads replaces this list with a new one, so a reference to it held elsewhere
	 * goes stale.
	 */
	public static List<SynchroPlayThread> activeThreads = new LinkedList<SynchroPlayThread>();
	/**
	 * loadedSounds maps a resource id to a pool sample id, and soundDuration maps a sample id to
	 * its length in milliseconds.
	 */
	public static Map<Integer, Integer>
												loadedSounds = new HashMap<Integer, Integer>(),
												soundDuration = new HashMap<Integer, Integer>();
	static Context context = null;

	public interface OnLoadCallback {
		void onLoaded(int soundId, int duration);
	}

	/**
	 * Non-null while a pool load is in flight; it is cleared once the duration is recorded, which
	 * lets the next load proceed.
	 */
	static SoundPool.OnLoadCompleteListener currentListener = null;

	public static synchronized void loadSample(final int srcID, final OnLoadCallback callback) {
		if (pool == null) {
			GameSoundPool.runtimeException("Unable to load sample because context wasn't inited");
		}
		
		Integer sampleID = loadedSounds.get(srcID);
		if (sampleID==null) {
			if (currentListener != null) {
				waitForPendingLoad("Waiting overtimed for loading " + Integer.toString(srcID, 16));
			}

			currentListener = new SoundPool.OnLoadCompleteListener() {				
				@Override
				public void onLoadComplete(SoundPool soundPool, final int sampleId, int status) {
					// The pool gives no clip length, so a MediaPlayer for the same resource
					// supplies getDuration.
					MediaPlayer mp = MediaPlayer.create(context, srcID);
					if (mp != null) {
						mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer preparedPlayer) {
								// Once either path has run loadSample, currentListener is null, so
								// the sample is reported at most once.
								if (currentListener != null) {
									loadSample(preparedPlayer, sampleId);
								}
							}
						});
					}

					if (currentListener != null && mp!=null) {
						loadSample(mp, sampleId);
					}
				}

				final synchronized void loadSample(MediaPlayer mp, int sampleId) {
					// Stored before onSampleLoaded because that method reads the duration back
					// from this map.
					soundDuration.put(sampleId, mp.getDuration());
					onSampleLoaded(sampleId, callback);

					currentListener = null;

					mp.release();
				}
			};
			pool.setOnLoadCompleteListener(currentListener);
			pool.load(context, srcID, 0);
		} else {
			onSampleLoaded(sampleID, callback);
		}
	}

	static void onSampleLoaded(int sampleID, final OnLoadCallback callback) {
		// A duration must already be recorded for sampleID, because the Integer is unboxed to int.
		callback.onLoaded(sampleID, soundDuration.get(sampleID));
	}
	
	/**
	 * Polls every SLEEP_TIME while the pending load's currentListener is set and fails after
	 * MAX_WAITING_TIME.
	 */
	private static void waitForPendingLoad(String message) {
		int i=0;
		for (; i < MAX_WAITING_TIME && currentListener != null; i += SLEEP_TIME) {
			SoundPoolPlayer.sleepSafe(SLEEP_TIME);
		}
		
		// The loop ended by running out of time rather than by the load finishing: after 500
		// sleeps i reaches 10000.
		if (i >= MAX_WAITING_TIME) {
			GameSoundPool.runtimeException(message);
		}
	}

	public static void setContext(Context context, int stopSoundResID) {
		onDestroy();
		SoundPoolPlayer.context = context;
		// One simultaneous stream on the music stream type; the last argument is the sample-rate
		// conversion quality.
		pool = new SoundPool(1, AudioManager.STREAM_MUSIC,100);
	}
	
	private static void removeUselessThreads() {
		// Iterates over a copy and keeps only the threads that are still running.
		List<SynchroPlayThread> currentActiveThreads = new LinkedList<SynchroPlayThread>();
		currentActiveThreads.addAll(activeThreads);
		List<SynchroPlayThread> newActiveThreads = new LinkedList<SynchroPlayThread>();
		for (SynchroPlayThread thread : currentActiveThreads) {
			if (thread.isRunning()) {
				newActiveThreads.add(thread);
			}
		}
		activeThreads = newActiveThreads;
	}

	public static synchronized void play(List<Integer> soundResIDs) {
		// Earlier sequences only receive a stop request and exit at their next sound boundary.
		stop();
		removeUselessThreads();
		SynchroPlayThread newThread = new SynchroPlayThread(soundResIDs);
		activeThreads.add(newThread);
		new Thread(newThread).start();
	}

	public static void onDestroy() {
		stop();
		activeThreads.clear();
		soundDuration.clear();
		if (pool!=null) {
			pool.release();
			pool = null;
		}
	}

	public static void playPreparedSampleAsync(int sampleID) {
		if (pool != null) {
			// Full volume on both channels, priority 1, no looping and normal playback rate.
			pool.play(sampleID, 1, 1, 1, 0, 1);
		}
	}

	public static void stop() {
		List<SynchroPlayThread> currentActiveThreads = new LinkedList<SynchroPlayThread>();
		currentActiveThreads.addAll(activeThreads);
		for (SynchroPlayThread thread : currentActiveThreads) {
			if (thread.isRunning()) {
				thread.stop();
			}
		}
	}

	public static boolean isPlaying() {
		removeUselessThreads();
		return activeThreads.size() > 0;
	}
	
	public static void sleepSafe(int duration) {
		// Zero or negative durations skip the sleep, and an interrupt is rethrown unchecked.
		if (duration>0) {
			try {
				Thread.sleep(duration);
			} catch(Throwable t) {
				throw new RuntimeException(t);
			}
		}
	}
}
