/*
 * SurfaceView with a transparent surface that forwards touch down, move and up positions to the
 * Game set by setGame, truncating the coordinates to int pixels.
 */
package com.elnonia.shapesandcolors_eng_demo.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elnonia.shapesandcolors_eng_demo.games.Game;

public class WiseSurfaceView extends SurfaceView {
	
	private Game game = null;

	public WiseSurfaceView(Context context, AttributeSet attrs) {
		super(context,attrs);
		SurfaceHolder holder = getHolder();
		// The transparent format lets whatever lies behind the view show through where the surface
		// is cleared.
		holder.setFormat(PixelFormat.TRANSPARENT);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN && game!=null) {
			game.onTouchEvent((int)event.getX(), (int)event.getY());
		} else if(event.getAction()==MotionEvent.ACTION_MOVE && game!=null) {
			game.onMovieEvent((int)event.getX(), (int)event.getY());
		} else if(event.getAction()==MotionEvent.ACTION_UP && game!=null) {
			game.onUpEvent((int)event.getX(), (int)event.getY());
		}
		// Returning true for every event, even with no game set, keeps the later move and up
		// events of a gesture coming to this view.
		return true;
	}
	
	public final void setGame(Game game) {
		this.game=game;
	}
	
}
