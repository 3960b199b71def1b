/*
 * Checks Common's word rules and its list of drawable names. say copies the sound ids into a
 * mutable list and applies every rule in Common.RULES in a pass. It repeats full passes until a
 * whole pass changes nothing, so a rule whose output another rule rewrites still reaches a settled
 * list.
 */
package com.elnonia.shapesandcolors_eng_demo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.lingvo.LingvoRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CommonTest {

    /** Applies the word rules until none changes the words, as the games do. */
    private static List<Integer> say(Integer... words) {
        List<Integer> result = new ArrayList<Integer>(Arrays.asList(words));
        boolean changed = true;
        while (changed) {
            changed = false;
            for (LingvoRule rule : Common.RULES) {
                // The |= keeps changed true once any rule in the pass reports a change, which
                // forces one more pass.
                changed |= rule.applyRule(result);
            }
        }
        return result;
    }

    @Test
    public void articleIsAnBeforeOrangeAndABareOvalOnly() {
        // article_a_new becomes article_an before orange and before a bare oval. It also becomes
        // article_an before "orange oval", because orange comes right after it.
        assertEquals(Arrays.asList(R.raw.article_an, R.raw.orange), say(R.raw.article_a_new, R.raw.orange));
        assertEquals(Arrays.asList(R.raw.article_an, R.raw.oval), say(R.raw.article_a_new, R.raw.oval));
        assertEquals(Arrays.asList(R.raw.article_an, R.raw.orange, R.raw.oval), say(R.raw.article_a_new, R.raw.orange, R.raw.oval));
        // Before "green oval" the article stays article_a_new: the oval alone does not turn it
        // into "an" when another word comes first.
        assertEquals(Arrays.asList(R.raw.article_a_new, R.raw.green, R.raw.oval), say(R.raw.article_a_new, R.raw.green, R.raw.oval));
        assertEquals(Arrays.asList(R.raw.article_a_new, R.raw.square), say(R.raw.article_a_new, R.raw.square));
    }

    @Test
    public void theDrawableListHoldsTheNamesOfRDrawable() {
        assertTrue(Common.getAllDrawableResourses().containsAll(Arrays.asList("circle_border", "ic_launcher", "voskl")));
        // Besides the three sample names, the list must have exactly as many entries as R.drawable
        // has fields.
        assertEquals(R.drawable.class.getFields().length, Common.getAllDrawableResourses().size());
    }
}
