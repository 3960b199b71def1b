/*
 * Static sound facade: short effects go through one shared SoundPool, and sequences go through
 * SoundPoolPlayer on 2.x releases or a chain of MediaPlayer instances otherwise. setContext must
 * come first, since it stores the context used by loading and sequencing and resets
 * SoundPoolPlayer. In MediaPlayer mode playSounds takes the next queued id and starts a player for
 * it. The completion callback then calls playSounds again until the queue is empty. onDestroy
 * releases the pool and its cache, and getInstance recreates the pool lazily on next use.
 */
package com.elnonia.common.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.elnonia.common.sounds.soundpoolplayer.SoundPoolPlayer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class GameSoundPool implements MediaPlayer.OnCompletionListener,  MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener{
	
	public final static String USE_NEW_SOUND_KEY = "use_new_sound_player";
	
	/**
	 * Decided by the release string prefix: "2.2" gives true, "4.4" gives false.
	 */
	private static boolean useAndroid2_2(){
		return Build.VERSION.RELEASE.startsWith("2.");
	}
	private GameSoundPool(){
	}
	
	private static MediaPlayer currentMediaPlayer = null;
	/**
	 * Resource ids still waiting in MediaPlayer mode; the head is removed as each one starts.
	 */
	private static List<Integer> sounds = new LinkedList<Integer>();
	
	public static Build.VERSION buildVersion = new Build.VERSION();
	
	private static SoundPool soundPool = null;
	
	/**
	 * Resource id to SoundPool sample id, so each resource loads once per pool; cleared with the
	 * pool because sample ids belong to it.
	 */
	private  static Map<Integer, Integer> loadedSounds = new HashMap<Integer, Integer>();
	
	private static Context context = null;
	
	
	public static void setContext(Context context){
		GameSoundPool.context = context;
		SoundPoolPlayer.setContext(context, 0);
	}
	/**
	 * 
	 * @return SoundPool with 10 streams
	 */
	synchronized public static SoundPool getInstance() {
		if(soundPool == null){
			
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		}
		return soundPool;
	}

	/**
	 * 
	 * @return sampleID, or -1 for an invalid resource
	 */
	synchronized public static int load(int resID) {
		return load(resID, context);
	}

	/**
	 * 
	 * @return sampleID, or -1 for an invalid resource
	 */
	synchronized public static int load(int resID, Context context) {
		Integer sampleID = loadedSounds.get(resID);
		if(sampleID!=null) return sampleID;
					
		SoundPool pool = GameSoundPool.getInstance();
		// Removes any listener left by loadAndPlay so this load does not auto-play when it
		// completes.
		pool.setOnLoadCompleteListener(null);
		int sound = -1;
		// Non-positive ids are neither loaded nor cached and yield -1.
		if(resID>0){
			sampleID = pool.load(context, resID, 0);
			loadedSounds.put(resID, sampleID);
			sound = sampleID;
		}
		return sound;
	}

	synchronized public static void loadAndPlay(final int resID) {
		if(resID>0){
			final Integer sampleID = loadedSounds.get(resID);
			if (sampleID != null) {
				play(sampleID);
				return;
			}

			SoundPool pool = GameSoundPool.getInstance();
			// Whatever sample finishes loading is played, and its id is cached so later calls go
			// straight to play.
			pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					play(sampleId);
				}
			});
			loadedSounds.put(resID, pool.load(context, resID, 0));
		}

	}

	/**
	 * Method for play asynchron sounds
	 * 
	 * @param resID
	 */
	synchronized public static void play(int resID) {
		SoundPool pool = GameSoundPool.getInstance();
		// The argument is used as a sample id; it plays at full volume on both channels, priority
		// 1, no loop, normal rate.
		if(resID>0){
			pool.play(resID, 1, 1, 1, 0, 1f);
		}
	}

	
	/**
	 * Run sync play in PoolPlayer
	 * @param resIDs
	 */
	synchronized public static void playSync(int[] resIDs) {
		List<Integer> res = new LinkedList<Integer>();
		for (int i : resIDs) {
			res.add(i);
		}
		playSync(res);
	}

	/**
	 * Run sync play in PoolPlayer
	 * @param resID
	 */
	synchronized public static void playSync(int resID) {
		playSync(new int[] { resID });
	}


	private static boolean lastResourceLoaded = false;
	/**
	 * Run sync play in PoolPlayer or MediaPlayer depend on android version
	 * @param resIDs
	 */
	synchronized public static void playSync(List<Integer> resIDs) {
		
		if(context==null){
			throw new RuntimeException("Context wasn't inited");
		}
		
		if(useAndroid2_2()){
			SoundPoolPlayer.play(resIDs);
		}else{
			// Starting a sequence discards whatever was playing or queued before.
			stopAllSounds();
			
			sounds.addAll(resIDs);
			playSounds();
		}
	}
	
	public static void stopAllSounds() {
		if (currentMediaPlayer != null) {
			currentMediaPlayer.stop();
			currentMediaPlayer.release();
		}
		if(useAndroid2_2()){
			SoundPoolPlayer.stop();
		}
		currentMediaPlayer = null;
		sounds.clear();
	}

	synchronized private static void playSounds() {
		if (currentMediaPlayer != null) {
			currentMediaPlayer.stop();
			currentMediaPlayer.reset();
			currentMediaPlayer.release();
		}
		currentMediaPlayer  = null;
		int currentResID = -1;
		// Negative ids at the head are skipped: a queue of [-1, 5, 7] starts 5 and leaves [7].
		while(sounds.size() > 0 && currentResID < 0){
			currentResID = sounds.get(0);
			sounds.remove(0);
		}
		if(currentResID>=0){
			if(context == null){
				throw new RuntimeException("Context wasn't initialized please invoke setContext()");
			}
			// create returns a prepared player, so start can follow directly; a null result is
			// raised as an exception.
			currentMediaPlayer = MediaPlayer.create(context, currentResID);

			if (currentMediaPlayer == null) {
				throw new RuntimeException("File " + currentResID
						+ " cant be played");
			}
			
			// A fresh instance only serves as the listener object, since all playback state is
			// static.
			GameSoundPool currentPool = new GameSoundPool();
			
			currentMediaPlayer.setOnCompletionListener(currentPool);
			currentMediaPlayer.setOnPreparedListener(currentPool);
			currentMediaPlayer.setOnVideoSizeChangedListener(currentPool);
			currentMediaPlayer.start();
		}
	}

	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Advances the chain; with an empty queue playSounds just releases the finished player and
		// leaves currentMediaPlayer null.
		playSounds();
		
	}
	 
	
	
	
	public static void onDestroy() {
		stopAllSounds();
		SoundPool pool = getInstance();
		pool.release();
		soundPool = null;
		loadedSounds.clear();

		if(useAndroid2_2())
			SoundPoolPlayer.onDestroy();
		
	}
	public static boolean isNotPlaying() {
		if(useAndroid2_2()){
			return !SoundPoolPlayer.isPlaying();
		}
		// Idle means no active player and nothing queued.
		return currentMediaPlayer == null && sounds.isEmpty();
	}
	
	/**
	 * Prefixes the Android release string to the message to identify the device version.
	 */
	public static void runtimeException(String message) {
		throw new RuntimeException(Build.VERSION.RELEASE+":"+message);
	}
	/**
	 * On prepared for MediaPlayer
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
	}
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}
}
