/*
 * Drops new items onto target slots from above. For each of the first min(maxItemOnPage,
 * loaders.size()) slots, it takes a new item from the loader and puts it in the target's column
 * just above the top edge. It then starts a sequence that lets the item fall onto the target.
 * targetItems needs at least that many entries. Only the first item's sequence plays the fall
 * sound.
 */
package com.elnonia.shapesandcolors_eng_demo.games.arrangements;

import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.Animator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.FallItemAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.MatrixItemAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.SequenceAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.SoundItemAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.loaders.DrawableLoader;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

import java.util.LinkedList;
import java.util.List;

public class FallDownReArrangementMethod implements RearrangeMethod {

    private int fallSoundResID = -1;

    /**
     * Scale frames for a short squash and recovery, starting and ending at full size.
     */
    public static final float[] FALL_ANIMATE_FRAMES = {1.0f, 0.95f, 0.92f, 0.94f, 0.96f, 0.98f, 1.0f};


    public void setFallSoundResID(int fallSoundResID) {
        this.fallSoundResID = fallSoundResID;
    }

    public void reAarangeItems(List<DrawableLoader> loaders, int maxItemOnPage,
                                          List<DrawableItem> targetItems, Timer timer) {
        boolean soundAdded = false;

        LinkedList<Animator> animators;
        DrawableItem targetItem;
        DrawableItem newItem;
        for (int i = 0; i < Math.min(maxItemOnPage, loaders.size()); i++) {
            targetItem = targetItems.get(i);
            newItem = loaders.get(i).getItem();

            newItem.setX(targetItem.getX());
            // A negative height puts the item just above the top edge: an item 80 high starts at y
            // = -80.
            newItem.setY(- targetItem.getHeigth());

            animators = new LinkedList<Animator>();

            animators.add(new FallItemAnimator(newItem, targetItem, timer, null));

            // soundAdded makes the fall sound play once per call, not once per item.
            if (!soundAdded) {
                animators.add(new SoundItemAnimator(newItem, timer, null, fallSoundResID));
            }

            SequenceAnimator seqAnim = new SequenceAnimator(animators, timer, null);
            seqAnim.startAnimation();

            animators.add(new MatrixItemAnimator(newItem, timer, null, false, FALL_ANIMATE_FRAMES, MatrixItemAnimator.DOWNALIGN, true));

            soundAdded = true;
        }
    }
}
