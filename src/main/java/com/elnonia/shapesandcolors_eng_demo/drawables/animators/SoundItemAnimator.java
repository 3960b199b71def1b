package com.elnonia.shapesandcolors_eng_demo.drawables.animators;

import com.elnonia.common.sounds.GameSoundPool;
import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

/**
 * Animator to play sound when it is called and call callBackListener.onAnimationFinished to notify the game
 *
 */
public class SoundItemAnimator extends Animator {
    /**
     * Resource id passed to GameSoundPool.play.
     */
    private int soundResID;

    /**
     * Creates a new SoundItemAnimator object
     *
     * @param item             - DrawableItem to be animated
     * @param controllerTimer  - timer
     * @param callBackListener - callback object that will be called after the sound is started
     * @param soundResID       - sound resource id to be played
     */
    public SoundItemAnimator(DrawableItem item, Timer controllerTimer, CallbackAnimationListener callBackListener, int soundResID) {
        super(item, controllerTimer, MANUAL_STOP_MODE, callBackListener, false);

        this.soundResID = soundResID;
    }

    @Override
    protected void animate(DrawableItem item, int currentFrame) {
        // Plays on the first tick and then stops, so the callback fires right after the sound
        // starts and the animator leaves the timer.
        GameSoundPool.play(soundResID);
        this.stopAnimation();
    }
}
