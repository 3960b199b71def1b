/*
 * Brings new items in from the left one after another. For each slot, the new item is placed just
 * off the left edge. It waits until it reaches its prepared position at the target, plays the
 * smash sound, then scales up around its center. All steps go into one sequence started after the
 * loop, so items arrive in order. When a wait step ends, onAnimationFinished gives its item a
 * matrix with zero scale and a translation to its x and y, which the matrix step then scales
 * through the frames.
 */
package com.elnonia.shapesandcolors_eng_demo.games.arrangements;

import android.graphics.Matrix;

import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.Animator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.MatrixItemAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.SequenceAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.SoundItemAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.WaitPreparedPositionAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.loaders.DrawableLoader;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

import java.util.LinkedList;
import java.util.List;

public class SmashRearrangeMethod implements RearrangeMethod, Animator.CallbackAnimationListener {

    private int smashSoundResID = -1;

    /**
     * Scale factors from half size up to full size, applied around the item's center.
     */
    public static final float[] SMASH_ANIMATE_FRAMES = {0.5f, 0.7f, 0.8f, 0.9f, 1.0f};


    public void setSmashSoundResID(int smashSoundResID) {
        this.smashSoundResID = smashSoundResID;
    }

    public void reAarangeItems(List<DrawableLoader> loaders, int maxItemOnPage,
                                          List<DrawableItem> targetItems, Timer timer) {

        LinkedList<Animator> animators = new LinkedList<Animator>();
        DrawableItem targetItem;
        DrawableItem newItem;
        for (int i = 0; i < Math.min(maxItemOnPage, loaders.size()); i++) {
            targetItem = targetItems.get(i);
            newItem = loaders.get(i).getItem();

            // Setting x to minus the width puts the right edge at 0: an item 100 wide starts at x
            // = -100.
            newItem.setX(-newItem.getWidth());

            // This class is the wait step's listener, so its matrix is reset when the item reaches
            // the target.
            animators.add(new WaitPreparedPositionAnimator(newItem, targetItem, timer, this));

            animators.add(new SoundItemAnimator(newItem, timer, null, smashSoundResID));

            animators.add(new MatrixItemAnimator(newItem, timer, null, false, SMASH_ANIMATE_FRAMES, MatrixItemAnimator.CENTERALIGN, false));
        }

        SequenceAnimator seqAnim = new SequenceAnimator(animators, timer, null);
        seqAnim.startAnimation();
    }

    /**
     * Called when a wait step ends; items from animators that report none are left unchanged.
     */
    public void onAnimationFinished(Animator finished_animator) {
        DrawableItem animator_item = finished_animator.getItem();

        if (animator_item != null) {
            Matrix item_matrix = new Matrix();
            // Scale and skew entries are zero and the translation is the item's x and y, so the
            // item collapses to a point at its position until the matrix step rescales it.
            item_matrix.setValues(new float[] {0, 0, animator_item.getX(),
                                               0, 0, animator_item.getY(),
                                               0, 0, 1});

            animator_item.setMatrix(item_matrix);
        }
    }
}
