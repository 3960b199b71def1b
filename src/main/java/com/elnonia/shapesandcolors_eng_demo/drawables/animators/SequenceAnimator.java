package com.elnonia.shapesandcolors_eng_demo.drawables.animators;

import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

import java.util.List;

/**
 * Animator class used to run a list of animators one after another
 *
 */
public class SequenceAnimator extends Animator implements Animator.CallbackAnimationListener {
    /**
     * Runs sub-animators in list order; each one starts when the previous one reports finished.
     */
    private int currentAnimatorIndex;
    private List<Animator> animators;
    private CallbackAnimationListener callBackListener;
    private CallbackAnimationListener subAnimatorCallBackListener = null;

    /**
     * Creates a new SequenceAnimator object
     *
     * @param animators        - animators to be run in order
     * @param controllerTimer  - timer
     * @param callBackListener - callback object that will be called after all animators are complete
     */
    public SequenceAnimator(List<Animator> animators, Timer controllerTimer, CallbackAnimationListener callBackListener) {
        // A null listener in super keeps the base stopAnimation from notifying. The sequence
        // notifies through its own field once the list is done.
        super(null, controllerTimer, MANUAL_STOP_MODE, null, false);
        this.animators = animators;
        this.callBackListener = callBackListener;
    }

    /**
     * Starts the sequence from the first animator.
     *
     * @param startFrameNumber - not used
     */
    public void startAnimation(int startFrameNumber) {
        // Every start goes back to the first animator. startFrameNumber is ignored, and the
        // sequence itself is not registered with the timer here.
        currentAnimatorIndex = 0;
        startSubAnimator();
    }

    private void startSubAnimator() {
        if (currentAnimatorIndex < animators.size()) {
            // The post-increment moves the index on before the sub-animator runs, so its finish
            // starts the next one.
            Animator currentAnimator = animators.get(currentAnimatorIndex++);
            // The sub-animator's own listener is kept and called first when it finishes.
            subAnimatorCallBackListener = currentAnimator.getCallbackAnimationListener();
            currentAnimator.setCallbackAnimationListener(this);
            currentAnimator.startAnimation();
        } else {
            // An empty list reports finished at once.
            if (this.callBackListener != null) {
                this.callBackListener.onAnimationFinished(this);
            }
        }
    }

    /**
     * Does nothing; the sub-animators do the work
     */
    @Override
    protected void animate(DrawableItem drawableItem, int currentFrame) {
    }

    @Override
    public void onAnimationFinished(Animator animator) {
        // The sub-animator gets its own listener back, so a later start keeps that one and not
        // the sequence.
        animator.setCallbackAnimationListener(subAnimatorCallBackListener);
        if (subAnimatorCallBackListener != null) {
            subAnimatorCallBackListener.onAnimationFinished(animator);
            subAnimatorCallBackListener = null;
        }
        startSubAnimator();
    }

    @Override
    public void stopAnimation() {
        super.stopAnimation();
        if (this.isAnimationInProgress()) {
            for (Animator animator : animators) {
                animator.stopAnimation();
            }
        }
    }

}
