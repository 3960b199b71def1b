/*
 * Adds a question-and-answer layer to ItemGame. Graph commands can pick a random question item,
 * queue numeric or marker sound IDs, and make touches wait for playback. A touch returns CORRECT
 * on the question item, INCORRECT on any other item and EMPTY on no item, and a touched item plays
 * a jump animation on the game timer.
 */
package com.elnonia.shapesandcolors_eng_demo.games;

import android.content.Context;
import android.view.SurfaceHolder;

import com.elnonia.common.sounds.GameSoundPool;
import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.Animator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.JumpAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.MatrixItemAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.SequenceAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.loaders.DrawableLoader;
import com.elnonia.shapesandcolors_eng_demo.graphs.entities.Graph;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GraphOrientedGame extends ItemGame implements Animator.CallbackAnimationListener {

	public static final String SELECT_NEW_ITEM = "select_new_item";
	public static final String CURRENT_ITEM = "current_item";
	public static final String LAST_SELECTED_ITEM = "last_selected_item";
	
	public static final String CORRECT = "correct";
	public static final String INCORRECT = "incorrect";
	public static final String EMPTY = "empty";
	
	public static final String WAIT_UNTIL_ALL_SOUNDS_PLAYED = "wait_sounds";
	
	public static final float[] JUMP_ANIMATE_FRAMES = { 1.0f, 0.98f, 0.96f, 0.94f, 1.0f };
	public static final float[] FALL_ANIMATE_FRAMES = { 1.0f, 0.94f,  0.96f, 0.98f , 1.0f };

	public Map<DrawableItem, Animator> activeJumpAnimators = new HashMap<DrawableItem, Animator>();

	/**
	 * Resting y of each item, recorded when a jump starts so an interrupted jump can be reset.
	 */
	public Map<DrawableItem, Integer> itemBottom = new HashMap<DrawableItem, Integer>();

	private DrawableItem questionItem = null;
	
	private DrawableItem lastSelectedItem = null;
	
	/**
	 * Set by the wait_sounds command. While it is set, touches are dropped until playback ends.
	 */
	private boolean waitUntilAllSoundsWerePlayed = false;

	
	public GraphOrientedGame(List<DrawableLoader> loaders,
			int maxItemOnPage, SurfaceHolder holder, Graph graph,
			String condition,
			int HORIZONTAL_SPACING, Context context) {
		super( loaders, maxItemOnPage, holder, graph, condition, HORIZONTAL_SPACING, context );
	}

	@Override
	public void onStart() {
		super.onStart();
		itemBottom.clear();
		questionItem = null;
		lastSelectedItem = null;
		waitUntilAllSoundsWerePlayed = false;
	}

	@Override
	protected String getCommandForItem( DrawableItem item ) {

		// Kept for the LAST_SELECTED_ITEM command, even when it is null.
		lastSelectedItem = item;
		
		if ( item != null ) {
			jumpItem( item );
		}
		
		return item == null ? EMPTY : 
			   item == questionItem ? CORRECT :
			   item != questionItem ? INCORRECT : super.getCommandForItem( item );
	}

	private synchronized void jumpItem( DrawableItem item ) {
				
		// An item still mid-jump is put back at its recorded bottom and its sequence is stopped,
		// so each jump starts from the same resting y.
		Integer bottom = itemBottom.get( item );
		
		if ( bottom != null ) {
			item.setY( bottom );
		}				
		
		Animator currentAnimator = activeJumpAnimators.get( item );
		if ( currentAnimator != null ) {
			currentAnimator.stopAnimation();
		}
		
		List<Animator> animators = new LinkedList<Animator>();

		Timer gameTimer = getGameTimer();

		itemBottom.put( item, item.getY() );
		
		animators.add( new MatrixItemAnimator( item, gameTimer, null, false,
				JUMP_ANIMATE_FRAMES, MatrixItemAnimator.DOWNALIGN, true ) );

		animators.add( new JumpAnimator( item, gameTimer, null, false, 40.0 ) );

		animators.add( new MatrixItemAnimator( item, gameTimer, null, false,
				FALL_ANIMATE_FRAMES, MatrixItemAnimator.DOWNALIGN, true ) );


		// Runs the three animators in turn on the game timer and reports to this object when they
		// finish.
		SequenceAnimator itemAnimator = new SequenceAnimator( animators, gameTimer, this );

		activeJumpAnimators.put( item, itemAnimator );

		itemAnimator.startAnimation();
	}

	
	/**
	 * Turns commands, in order, into sound IDs. Decimal and 0x-prefixed hex values are added
	 * directly, so "12" gives 12 and "0x1A" gives 26. A command that fails to parse is checked
	 * against the keywords, and unknown words are ignored. Because of this order, SELECT_NEW_ITEM
	 * must come before CURRENT_ITEM to voice the new question.
	 */
	@Override
	protected List<Integer> applyGraphValues( List<String> commands ) {

		List<Integer> resultSoundIDs = new LinkedList<Integer>();

				
		for ( String command : commands ) {
			try {
				int intVal = 0;
				if ( command.startsWith( "0x" ) ) {
					// A hex value above 0x7fffffff fails to parse, matches no keyword and is
					// dropped.
					intVal = Integer.parseInt( command.replaceAll( "0x", ""), 16 );
				} else {
					intVal = Integer.parseInt( command );
				}
				resultSoundIDs.add( intVal );

			} catch ( Throwable exc ) {

				// Not a numeric sound id: treat it as a command.
				if ( command.equals( SELECT_NEW_ITEM ) ) {
					
					questionItem = getRandomItem( questionItem );
					
				} else  if ( command.equals( CURRENT_ITEM )  && questionItem != null ) {
					for ( Integer itemSounds : questionItem.getMarkers() ) {
						resultSoundIDs.add( itemSounds );
					}					
				} else  if ( command.equals( LAST_SELECTED_ITEM )  && lastSelectedItem != null ) {
					for ( Integer itemSounds : lastSelectedItem.getMarkers() ) {
						resultSoundIDs.add( itemSounds );
					}					
				} else if ( command.equals( WAIT_UNTIL_ALL_SOUNDS_PLAYED ) ) {
					waitUntilAllSoundsWerePlayed = true;
				}				
				
			}
		}

		
		return resultSoundIDs;
	}
	
	/**
	 * No handling is needed here. The item's entry in activeJumpAnimators stays until its next
	 * jump replaces it.
	 */
	@Override
	public void onAnimationFinished(Animator animator) {
		
	}
	
	@Override
	public void onTouchEvent(int x, int y) {
		
		// The first touch after playback ends clears the flag and is handled normally.
		if ( waitUntilAllSoundsWerePlayed ) {
			if ( !GameSoundPool.isNotPlaying() ) {
				return;
			} else {
				waitUntilAllSoundsWerePlayed = false;
			}
		}
		
		super.onTouchEvent(x, y);
	}


}
