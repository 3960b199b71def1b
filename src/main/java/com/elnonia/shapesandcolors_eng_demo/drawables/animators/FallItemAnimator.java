/*
 * Drops an item from the y it had at start onto a target item, keeping it at the target's x. It
 * has no frame limit and stops itself once the computed y passes the target's y.
 */
package com.elnonia.shapesandcolors_eng_demo.drawables.animators;

import com.elnonia.shapesandcolors_eng_demo.common.Common;
import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

public class FallItemAnimator extends Animator {
    public final static float[] FALL_ANIMATE_FRAMES = {1.0f, 0.95f, 0.92f, 0.94f, 0.96f, 0.98f, 1.0f};
    private int startY;
    private DrawableItem targetItem;

    public FallItemAnimator(DrawableItem item, DrawableItem targetItem,
                            Timer controllerTimer, CallbackAnimationListener callback) {
        super(item, controllerTimer, MANUAL_STOP_MODE, callback, false);

        this.targetItem = targetItem;
    }

    @Override
    public void startAnimation(int startFrameNumber) {
        // startY is taken here; startAnimation() reaches this override, but startAnimation(int,
        // boolean) does not.
        startY = getItem().getY();
        super.startAnimation(startFrameNumber);
    }

    @Override
    protected void animate(DrawableItem item, int currentFrame) {
        // While the target is not prepared nothing moves, but the base class still advances the
        // frame count, so the fall starts further along.
        if ((item != null) && (targetItem.isPreparedLayout())) {
            // Y grows with the square of the frame: frame 3 gives startY plus 9 times G.
            int newY = (int) (startY + Common.G * getCurrentFrame() * getCurrentFrame());
            if (newY > targetItem.getY()) {
                newY = targetItem.getY();
                stopAnimation();
            }
            item.setY(newY);
            item.setX(targetItem.getX());
        }

    }
}
