package com.elnonia.shapesandcolors_eng_demo.drawables.animators;

import android.graphics.Canvas;

import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

/**
 * A frame-stepped animation that advances on timer ticks while registered as a listener.
 */
abstract public class Animator implements Timer.TimerListener {

    /**
     * The frame counter only counts up, so from a start of 0 or more it never equals -1.
     * Subclasses using this mode must call stopAnimation themselves.
     */
    public static final int MANUAL_STOP_MODE = -1;

    public interface CallbackAnimationListener {

        /**
         * Called when the animation has finished.
         *
         * @param animator The animator whose animation has finished.
         */
        void onAnimationFinished(Animator animator);
    }

    private int maxFrameNumber;
    private int currentFrameNumber;
    private CallbackAnimationListener callBackListener;
    private DrawableItem item;
    private boolean isAnimationInProgress;
    private boolean loop;
    private Timer controllerTimer;
    private int starts;

    /**
     * Creates a new Animator object
     *
     * @param item             - DrawableItem which will be animated
     * @param controllerTimer  - timer    @see Timer to get new frames
     * @param maxFrameNumber   - total number of frames (-1 if animation with unlimited frames used)
     * @param callBackListener - callback called when the animation finishes
     * @param loop             - flag indicating whether object will animate infinitely
     */
    public Animator(DrawableItem item, Timer controllerTimer, int maxFrameNumber, CallbackAnimationListener callBackListener, boolean loop) {
        super();
        this.setItem(item);
        this.maxFrameNumber = maxFrameNumber;
        this.callBackListener = callBackListener;
        this.loop = loop;
        this.controllerTimer = controllerTimer;
    }

    public final void setCallbackAnimationListener(CallbackAnimationListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public final void setItem(DrawableItem item) {
        this.item = item;
    }

    /**
     * Used  to animate an object at the current frame index
     *
     * @param drawableItem - item being animated
     * @param currentFrame - current frame number
     */
    abstract protected void animate(DrawableItem drawableItem, int currentFrame);

    /**
     * Called on every timer tick; animates the current frame or stops the animation after the last one
     *
     * @param currentCanvas - canvas to draw
     */
    @Override
    public final void onTimerEvent(Canvas currentCanvas) {
        if (isAnimationInProgress) {
            // The tick that reaches maxFrameNumber only stops. With 3 frames, frames 0, 1 and 2
            // animate and the fourth tick ends the animation.
            if (currentFrameNumber == maxFrameNumber) {
                stopAnimation();
            } else {
                // animate runs before the increment, so getCurrentFrame inside animate equals
                // currentFrame. A loop that restarted inside animate already stands at frame 0.
                int startsBefore = starts;
                animate(item, currentFrameNumber);
                if (starts == startsBefore)
                    currentFrameNumber++;
            }
        }
    }

    public void startAnimation() {
        startAnimation(0);
    }

    public void startAnimation(int startFrameNumber) {
        startAnimation(startFrameNumber, true);
    }

    /**
     * Used to start the animation
     *
     * @param startFrameNumber - initial frame number
     */
    public void startAnimation(int startFrameNumber, boolean needToBeRegistered) {
        this.isAnimationInProgress = true;
        this.currentFrameNumber = startFrameNumber;
        starts++;
        // Passing false assumes the listener is already registered, as when a looping animation
        // restarts.
        if (needToBeRegistered)
            this.controllerTimer.registerListener(this);
    }

    /**
     * Used to stop the animation
     */
    public void stopAnimation() {
        if (this.isAnimationInProgress) {
            // State is reset before the callback, so the listener sees the animation as finished.
            currentFrameNumber = 0;
            isAnimationInProgress = false;
            if (this.callBackListener != null) {
                this.callBackListener.onAnimationFinished(this);
            }
            // Non-looping animators leave the timer. Looping ones restart at frame 0, stay
            // registered and fire the callback at the end of every pass.
            if (!loop) {
                this.controllerTimer.unRegisterListener(this);
            } else {
                startAnimation(0, false);
            }
        }
    }

    public final int getCurrentFrame() {
        return currentFrameNumber;
    }

    public final DrawableItem getItem() {
        return item;
    }

    public final boolean isAnimationInProgress() {
        return isAnimationInProgress;
    }

    public final CallbackAnimationListener getCallbackAnimationListener() {
        return callBackListener;
    }

}
