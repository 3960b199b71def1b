/*
 * Drives MoveItemAnimator and SequenceAnimator by hand: the test calls onTimerEvent(null) itself
 * instead of letting a timer tick, and moves a 10 by 10 BlankDrawableItem. runToTheEnd stops
 * ticking when the animator reports it has finished, or after 100 ticks. A move that never ends
 * therefore fails the assertions instead of hanging the test.
 */
package com.elnonia.shapesandcolors_eng_demo.drawables.animators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elnonia.shapesandcolors_eng_demo.drawables.BlankDrawableItem;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

import java.util.Collections;

import org.junit.Test;

/** The timer is not started: the test gives the animators their ticks. */
public class AnimatorsTest {

    private final Timer timer = new Timer(10);
    private final BlankDrawableItem item = new BlankDrawableItem(10, 10);

    private static void runToTheEnd(Animator animator) {
        for (int tick = 0; tick < 100 && animator.isAnimationInProgress(); tick++) {
            animator.onTimerEvent(null);
        }
    }

    @Test
    public void aSequenceStartedAgainRunsAgainAndReportsEachEnd() {
        // A one-element array lets the lambda count ends, since a lambda can only capture
        // effectively final locals.
        int[] finished = {0};
        MoveItemAnimator move = new MoveItemAnimator(item, timer, null, false, 0, 0, 5, 0, 10, 0);
        SequenceAnimator sequence = new SequenceAnimator(Collections.<Animator>singletonList(move), timer, animator -> finished[0]++);

        for (int run = 1; run <= 2; run++) {
            sequence.startAnimation();
            // Only the move is ticked. The sequence must notice the move ending and call its
            // listener once per run, so the count is 1 after the first run and 2 after the second.
            runToTheEnd(move);
            assertEquals(run, finished[0]);
        }
    }

    @Test
    public void aMoveTowardsSmallerCoordinatesStopsOncePastItsTarget() {
        // The item must end at x 5 with the animator stopped, rather than keep moving after it
        // passes its target.
        MoveItemAnimator move = new MoveItemAnimator(item, timer, null, false, 20, 20, -5, -5, 10, 10);
        move.startAnimation();
        runToTheEnd(move);

        assertFalse(move.isAnimationInProgress());
        assertEquals(5, item.getX());
    }
}
