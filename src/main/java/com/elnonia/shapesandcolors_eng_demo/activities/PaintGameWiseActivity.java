/*
 * Builds and runs the shape-painting game on the layout's surface view when the base activity
 * calls onWiseStart. It loads shared resources (a fall sound, a border bitmap, and a graph kept in
 * a static field), turns each restricted color into a tinted barrel item and each restricted
 * figure into a loader, reads the item count from default shared preferences, and hands all of it
 * to a PaintFiguresGame. Later pause, resume and destroy callbacks forward to that game.
 * onWiseResume and onWisePause dereference game directly, so they rely on onWiseStart having run
 * first.
 */
package com.elnonia.shapesandcolors_eng_demo.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.elnonia.common.sounds.GameSoundPool;
import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.common.Common;
import com.elnonia.shapesandcolors_eng_demo.drawables.BitmapDrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.loaders.ColoredFigureLoader;
import com.elnonia.shapesandcolors_eng_demo.drawables.loaders.DrawableLoader;
import com.elnonia.shapesandcolors_eng_demo.drawables.proxies.ColorBitmapProxy;
import com.elnonia.shapesandcolors_eng_demo.drawables.proxies.TopBitmapProxy;
import com.elnonia.shapesandcolors_eng_demo.games.PaintFiguresGame;
import com.elnonia.shapesandcolors_eng_demo.games.arrangements.FallDownReArrangementMethod;
import com.elnonia.shapesandcolors_eng_demo.graphs.GraphNodeLoader;
import com.elnonia.shapesandcolors_eng_demo.graphs.entities.Graph;
import com.elnonia.shapesandcolors_eng_demo.views.WiseSurfaceView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class PaintGameWiseActivity extends WiseActivity {
	
	private PaintFiguresGame game = null;
	private List<DrawableLoader> loaders = null;
	/**
	 * Static, so every instance of this activity shares it; init loads it only while it is null,
	 * and onWiseDestroy clears it so the next init reloads it.
	 */
	private static Graph paintGraph = null;
	private Bitmap spacingBitmap = null;
	
	/**
	 * Shared by every instance; init sets its fall sound again on each start.
	 */
	private static final FallDownReArrangementMethod methodForFigures= new FallDownReArrangementMethod();
	
	
	public void init(){
		// The sound is loaded on every init call, unlike the bitmap and the graph, which are each
		// guarded by a null check.
		methodForFigures.setFallSoundResID(GameSoundPool.load(R.raw.pluk,this));
		if (spacingBitmap == null){
			spacingBitmap = Common.loadBitmap(R.drawable.square_border, this);
		}
		if (paintGraph == null){
			paintGraph = GraphNodeLoader.getGraph(R.raw.paint_game, this);
		}
	}
	
	@Override
	protected void onWiseStart(DisplayMetrics metrics) {
		init();
		// Any earlier game is paused and then destroyed before a new one replaces it; with the
		// shown base class, onWiseStart runs again only after onDestroy has cleared its created
		// flag.
		if (game != null){
			game.onPause();
			game.onDestroy();
		}
		// get game view
		WiseSurfaceView gameSurface = (WiseSurfaceView) findViewById(R.id.gameSurfaceView); 
		// destroy loaded
		destroyItems();
		
		// Get figure loaders
		loaders = getItemsForGameType();
		
		if (loaders == null){
			throw new RuntimeException("Current option is unavailable, check implementation");
		}
		
		List<DrawableItem> colors = new LinkedList<DrawableItem>(); 
		
		// Each color row carries a marker at index 0 and three integers at indices 1 to 3, each
		// divided by 10 into a float (a stored 5 becomes 0.5) and passed to ColorBitmapProxy to
		// tint the barrel bitmap.
		for (int[] color : Common.getColorsRestricted(this)) {
			float x = (float) (color[1])/10;
			float y = (float) (color[2])/10;
			float z = (float) (color[3])/10;
			ColorBitmapProxy colorProxy = new ColorBitmapProxy(new BitmapDrawableItem(R.drawable.barrel, this), x, y, z);
			// The tinted bitmap is wrapped in a TopBitmapProxy that carries the three factors as
			// additional information and color[0] as its only marker.
			TopBitmapProxy proxy = new TopBitmapProxy(colorProxy.getDrawableBitmap(), 0, this);
			proxy.setAdditionalInformation(new Float[] {x,y,z});
			proxy.setMarkers(new int[]{
					color[0]
			});
			colors.add(proxy);
		}
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// The count is stored as a string under SettingsWiseActivity's key, with "6" as the
		// default; a non-numeric stored value would make parseInt throw NumberFormatException.
		int numberOfItems = Integer.parseInt(preferences.
				getString(SettingsWiseActivity.TOKEN_NUMBER_OF_ITEMS, 
						SettingsWiseActivity.DEF_VALUE_FOR_NUMBER_OF_ITEMS)
				);
		game = new PaintFiguresGame(loaders, numberOfItems, gameSurface.getHolder(), paintGraph, null, 10, colors, this);
		game.setRearrangeMethod(methodForFigures);
		
		ImageView titleImage = (ImageView) findViewById(R.id.titleImage); 
		titleImage.setImageResource(R.drawable.paint_figures_title);
		// Places the surface above the activity window so the game drawing is not hidden behind
		// it.
		gameSurface.setZOrderOnTop(true);
		gameSurface.setGame(game);
		
		ImageButton buttonRestart = (ImageButton) findViewById(R.id.restartButton); 
		// The listener reads the game field at click time, so it always restarts whichever game
		// the latest onWiseStart built.
		buttonRestart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				game.restartGame();
			}
		});
		game.onStart();
	}
	

	/**
	 * Creates one ColoredFigureLoader per restricted figure row, passing index 0 and index 1
	 * (wrapped in a one-element array); the other arguments are fixed.
	 */
	private List<DrawableLoader> getItemsForGameType(){
		List<DrawableLoader> loaders = new ArrayList<DrawableLoader>();
		for (int[] figures : Common.getFiguresRestricted(this)) {
			loaders.add(new ColoredFigureLoader(figures[0], new int[]{figures[1]}, -1.0, 0,0,this));
		}
		return loaders;
	}
	
	
	/**
	 * Destroys each loader, then empties and nulls the list, so a second call does nothing.
	 */
	private void destroyItems(){
		if (loaders != null){
			for (DrawableLoader loader : loaders) {
				loader.onDestroy();
			}
			loaders.clear();
			loaders = null;
		}
	}
	
	
	@Override
	protected final void onWiseResume() {
		game.onResume();
	}

	@Override
	protected final void onWisePause() {
		game.onPause();
	}

	@Override
	protected void onWiseDestroy() {
		if (game != null){
			game.onDestroy();
			game = null;
		}
		destroyItems();
		if (spacingBitmap != null){
			spacingBitmap.recycle();
			spacingBitmap = null;
		}
		// Nulling the static graph makes the next init load it again from the raw resource.
		if (paintGraph != null){
			paintGraph = null;
		}
	}
	
	@Override
	protected int getActivityLayoutView() {
		return R.layout.paint_game_activity;
	}

}
