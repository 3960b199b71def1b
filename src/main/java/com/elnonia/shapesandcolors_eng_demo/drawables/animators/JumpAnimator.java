package com.elnonia.shapesandcolors_eng_demo.drawables.animators;

import com.elnonia.shapesandcolors_eng_demo.common.Common;
import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

/**
 * Animator class used to call a single jump of a DrawableItem with a certain "strength"
 *
 */
public class JumpAnimator extends Animator {

    private double strength;
    private int bottomY;

    /**
     * Creates a new JumpAnimator object
     *
     * @param item             - DrawableItem to be animated
     * @param controllerTimer  - timer
     * @param callBackListener - callback object that will be called when jump is over
     * @param loop             - flag indicating whether object will animate infinitely
     * @param strength         - jump "strength" in pixels
     */
    public JumpAnimator(DrawableItem item, Timer controllerTimer,
                        CallbackAnimationListener callBackListener, boolean loop, double strength) {
        super(item, controllerTimer, MANUAL_STOP_MODE, callBackListener, loop);

        // The landing height is taken at construction, not when the animation starts.
        bottomY = item.getY();
        this.strength = strength;
    }

    /**
     * Moves DrawableItem by certain number of pixels on every frame
     */
    @Override
    protected void animate(DrawableItem item, int currentFrame) {
        // Shifted by one so the first tick already moves, to y = bottomY - strength + G.
        currentFrame++;
        double newY = bottomY - strength * currentFrame + Common.G * currentFrame * currentFrame;

        // The clamp keeps the item from sinking below its start; reaching that height ends the
        // jump.
        if (newY >= bottomY)
            newY = bottomY;

        item.setY((int) newY);

        if (newY == bottomY) {
            stopAnimation();
        }
    }

    @Override
    public void stopAnimation() {
        // Checked before super clears the flag, so an interrupted jump snaps back to bottomY.
        if (this.isAnimationInProgress()) {
            this.getItem().setY(bottomY);
        }
        super.stopAnimation();
    }
}
