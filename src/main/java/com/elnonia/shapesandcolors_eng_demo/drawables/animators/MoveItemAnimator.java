package com.elnonia.shapesandcolors_eng_demo.drawables.animators;

import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

/**
 * Animator class used to move DrawableItems to a specified point
 *
 */
public class MoveItemAnimator extends Animator {

    /**
     * Moves an item in a straight line by a fixed step per frame.
     */
    private int startX;
    private int startY;
    private int finX;
    private int finY;
    private double dX;
    private double dY;

    /**
     * Creates a new MoveItemAnimator object
     *
     * @param item             - DrawableItem to be animated
     * @param controllerTimer  - timer
     * @param callBackListener - callback object that will be called after DrawableItem reaches final destination
     * @param loop             - flag indicating whether object will animate infinitely
     * @param startX           - initial x pixel coordinate
     * @param startY           - initial y pixel coordinate
     * @param dX               - pixels per frame x variable
     * @param dY               - pixels per frame y variable
     * @param finX             - final x pixel coordinate
     * @param finY             - final y pixel coordinate
     */
    public MoveItemAnimator(DrawableItem item, Timer controllerTimer, CallbackAnimationListener callBackListener, boolean loop,
                            int startX, int startY, double dX, double dY, int finX, int finY) {

        super(item, controllerTimer, MANUAL_STOP_MODE, callBackListener, loop);
        this.startX = startX;
        this.startY = startY;
        this.dX = dX;
        this.dY = dY;
        this.finX = finX;
        this.finY = finY;
    }

    /**
     * Used to increase x and y coordinates of the DrawableItem on every frame
     *
     */
    @Override
    protected void animate(DrawableItem item, int currentFrame) {
        // Position is computed from the start rather than added up, so rounding does not drift.
        item.setX((int) (startX + dX * this.getCurrentFrame()));
        item.setY((int) (startY + dY * this.getCurrentFrame()));
        // The test looks past finX or finY in the direction of each step, and the item is not
        // clamped. Start 0, dX 3 and finX 10 give 0, 3, 6, 9, 12, stopping at 12.
        if ((dX < 0 ? item.getX() < finX : item.getX() > finX) || (dY < 0 ? item.getY() < finY : item.getY() > finY))
            stopAnimation();
    }
}
