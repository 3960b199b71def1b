package com.elnonia.shapesandcolors_eng_demo.drawables.animators;

import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

/**
 * Animator class used to wait the preparing object, if is not prepared yet
 *
 */
public class WaitPreparedPositionAnimator extends Animator {
    /**
     * The item whose position is copied once it is prepared.
     */
    private DrawableItem preparingItem;

    /**
     * Creates a new WaitPreparedPositionAnimator object
     *
     * @param item             - DrawableItem is animated
     * @param preparingItem    - item to be waited for coordinates
     * @param controllerTimer  - timer
     * @param callBackListener - callback object that will be called after item is prepared
     */
    public WaitPreparedPositionAnimator(DrawableItem item, DrawableItem preparingItem, Timer controllerTimer,
                                        CallbackAnimationListener callBackListener) {
        super(item, controllerTimer, MANUAL_STOP_MODE, callBackListener, false);

        this.preparingItem = preparingItem;
    }

    @Override
    protected void animate(DrawableItem item, int currentFrame) {
        // If either item is null, the wait ends at once and the callback still fires.
        if ((this.preparingItem == null) || (item == null)) {
            this.stopAnimation();
            return;
        }
        // Polled on every tick until prepared; the coordinates are then copied once and the wait
        // ends.
        if (preparingItem.isPreparedLayout()) {
            this.getItem().setX(preparingItem.getX());
            this.getItem().setY(preparingItem.getY());
            this.stopAnimation();
        }
    }
}
