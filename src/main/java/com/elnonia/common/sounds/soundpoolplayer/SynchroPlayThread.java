/*
 * Runs one playback sequence in order: for each resource id it requests the sample and duration,
 * waits for the callback, plays the sample and sleeps for its length. stop only sets a flag that
 * is checked before each sound.
 */
package com.elnonia.common.sounds.soundpoolplayer;

import java.util.ArrayList;
import java.util.List;

class SynchroPlayThread implements Runnable {
	private boolean isRunning = true, needToStop = false;
	/**
	 * A value of -1 means no callback has arrived yet for the current sound.
	 */
	private int lastDuration = -1, lastSample = -1;
	private ArrayList<Integer> resIDs = new ArrayList<Integer>();

	public SynchroPlayThread(List<Integer> soundResIDs) {
		// Copies the ids so later changes to the caller's list do not alter the sequence.
		resIDs.addAll(soundResIDs);
	}

	@Override
	public void run() {
		for (int soundID : resIDs) {
			if (needToStop) {
				break;
			}

			lastDuration = -1;
			lastSample = -1;
			SoundPoolPlayer.loadSample(soundID, new SoundPoolPlayer.OnLoadCallback() {
				@Override
				public void onLoaded(int sampleID, int duration) {
					lastDuration = duration;
					lastSample = sampleID;
				}
			});
		
			// A timeout throws only when no stop was requested meanwhile.
			if (!waitLoadRecieved() && !needToStop) {
				throw new RuntimeException("TimeOut for loading sound with id = 0x" + Integer.toString(soundID,16));
			}

			if (lastDuration>0 && lastSample >= 0) {
				SoundPoolPlayer.playPreparedSampleAsync(lastSample);
				SoundPoolPlayer.sleepSafe(lastDuration);
			}
		}
		isRunning = false;
	}

	private boolean waitLoadRecieved() {
		int i=0;
		// The loop waits for a positive duration, so a reported duration of 0 keeps it polling
		// until the timeout.
		for (; i<SoundPoolPlayer.MAX_WAITING_TIME && lastDuration <= 0; i+=SoundPoolPlayer.SLEEP_TIME) {
			try {
				Thread.sleep(SoundPoolPlayer.SLEEP_TIME);
			} catch (Throwable t) {
				throw new RuntimeException(t);
			}
		}
		// Returns true when the callback arrived within 10000 ms of sleeps.
		return i<SoundPoolPlayer.MAX_WAITING_TIME;
	}

	public boolean isRunning() {
		return isRunning;
	}
	
	public void stop() {
		needToStop=true;
	}
}
