/*
 * Base activity that turns the platform lifecycle into callbacks that each run once per cycle.
 * onStart calls onWiseStart at most once until onDestroy clears the created flag, and the started
 * flag makes onWiseResume and onWisePause alternate even when the platform repeats a call. The
 * lifecycle overrides are final, so subclasses react only through the abstract hooks. Bitmaps are
 * cached by resource id in getBitmap, and they are recycled together with the game sound pool on
 * destroy.
 */
package com.elnonia.shapesandcolors_eng_demo.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;

import com.elnonia.common.sounds.GameSoundPool;
import com.elnonia.shapesandcolors_eng_demo.common.Common;

import java.util.HashMap;
import java.util.Map;

public abstract class WiseActivity extends Activity {

	/**
	 * Set only after onWiseStart returns, so cleanup in onDestroy runs only when a start has
	 * completed.
	 */
	private boolean created = false;
	/**
	 * True between onWiseResume and onWisePause.
	 */
	private boolean started = false;
	
	private Map<Integer, Bitmap> loadedBitmap = null;
	
	@Override
	protected final void onDestroy() {
		super.onDestroy();
		if (created){
			onWiseDestroy();
			GameSoundPool.onDestroy();
			if (loadedBitmap != null){
				for (Bitmap bitmap : loadedBitmap.values()) {
					bitmap.recycle();
				}	
			}
			loadedBitmap = null;
			created = false;
		}
	}

	@Override
	protected final void onPause() {
		super.onPause();
		if (started){
			onWisePause();
			started = false;
		}
	}

	@Override
	protected final void onResume() {
		super.onResume();
		if (!started){
			onWiseResume();
			started = true;
		}
	}

	@Override
	protected final void onStart() {
		super.onStart();
		if (!created){
			// The sound pool gets its context before the subclass starts, so sounds can be loaded
			// inside onWiseStart.
			GameSoundPool.setContext(this);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			onWiseStart(metrics);
			created = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The subclass layout is set here, before onStart, so onWiseStart can find its views.
		setContentView(getActivityLayoutView());
	}

	/**
	 * Without menu
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the activity has no options menu.
		return true;
	}
	
	protected abstract void onWiseDestroy();
	
	protected abstract void onWisePause();
	
	protected abstract void onWiseResume();
	
	protected abstract void onWiseStart(DisplayMetrics metrics);
	
	protected abstract int getActivityLayoutView();
	
	/**
	 * Lazily creates the cache; the first call for an id loads and stores the bitmap, and later
	 * calls return the same instance. Every cached bitmap is recycled in onDestroy and cannot be
	 * used after that.
	 */
	protected final synchronized Bitmap getBitmap(int bitmapResourceID){
		if (loadedBitmap == null){
			loadedBitmap = new HashMap<Integer, Bitmap>();
		}
		Bitmap bitmap = loadedBitmap.get(bitmapResourceID);
		if (bitmap == null){
			bitmap = Common.loadBitmap(bitmapResourceID, this);
			loadedBitmap.put(bitmapResourceID, bitmap);
		}
		return bitmap;
	}
	

	
}
