package com.elnonia.shapesandcolors_eng_demo.games;

/**
 * Lifecycle and pointer callbacks for one game screen. onStart and onPause must block until their
 * work is done.
 */
public interface Game {

	public final static int EXTRA_TOUCH_COMMAND = -1;

	/**
	 * Override this method if you want to prepare game resources. This call
	 * should be Blocking, because the game state should be full initialised to
	 * accept a Touch, or any other game event
	 * 
	 * Game may have its own timer, in this case this method should also ensure the
	 * timer to be set to a proper state ( stopped or running ) before this
	 * method exits;
	 */
	public void onStart();

	/**
	 * This method is triggered when the Game's owner wants to pause the game
	 * This method is blocking, which means it should not exit before the Game
	 * is truly paused.
	 */
	public void onPause();

	/**
	 * Override this method to implement resume status for the game.
	 */
	public void onResume();

	/**
	 * Used to unload resources from memory after the game screen is gone.
	 */
	public void onDestroy();

	/**
	 * Event coordinates are in the same space as the canvas drawing.
	 */
	public void onTouchEvent(int x, int y);

	/**
	 * Pointer drag, in the same coordinate space as onTouchEvent.
	 */
	public void onMovieEvent(int x, int y);

	/**
	 * Pointer release, which ends the current gesture.
	 */
	public void onUpEvent(int x, int y);

}
