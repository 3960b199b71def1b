/*
 * Unit tests of two word rules that work on lists of sound resource ids: InOutLingvoRule and
 * CustomOrangeRule. applyRule changes the list in place and returns whether it changed anything,
 * so words builds a mutable ArrayList that the tests inspect afterwards.
 */
package com.elnonia.shapesandcolors_eng_demo.lingvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnonia.shapesandcolors_eng_demo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LingvoRulesTest {

    private static List<Integer> words(Integer... words) {
        return new ArrayList<Integer>(Arrays.asList(words));
    }

    @Test
    public void inOutRuleAppliesItsPairsInTurnOnlyWithItsInKeyAndWithoutItsOutKey() {
        // The rule fires when orange is present and green is absent, so the negated id -green
        // names a word that must be missing. Its pairs run in turn within one call: article_a_new
        // becomes article_a, then article_a becomes article_an.
        LingvoRule rule = new InOutLingvoRule(new int[]{R.raw.orange, -R.raw.green},
                new int[][]{{R.raw.article_a_new, R.raw.article_a}, {R.raw.article_a, R.raw.article_an}});

        List<Integer> orange = words(R.raw.article_a_new, R.raw.orange);
        assertTrue(rule.applyRule(orange));
        assertEquals(words(R.raw.article_an, R.raw.orange), orange);

        List<Integer> greenOrange = words(R.raw.article_a_new, R.raw.green, R.raw.orange);
        // With green present the rule returns false and leaves the list as it was.
        assertFalse(rule.applyRule(greenOrange));
        assertEquals(words(R.raw.article_a_new, R.raw.green, R.raw.orange), greenOrange);

        List<Integer> square = words(R.raw.article_a_new, R.raw.square);
        // This is the single-key constructor: with no orange in the list, the article before
        // square stays as it is.
        assertFalse(new InOutLingvoRule(R.raw.orange, new int[][]{{R.raw.article_a_new, R.raw.article_an}}).applyRule(square));
        assertEquals(words(R.raw.article_a_new, R.raw.square), square);
    }

    @Test
    public void customOrangeRuleGivesABackToAnOvalThatIsNotOrange() {
        List<Integer> oval = words(R.raw.article_an, R.raw.oval);
        // An article_an before a bare oval goes back to article_a_new. "An orange oval" is left
        // alone, and a list with no oval gives false.
        assertTrue(new CustomOrangeRule().applyRule(oval));
        assertEquals(words(R.raw.article_a_new, R.raw.oval), oval);

        List<Integer> orangeOval = words(R.raw.article_an, R.raw.orange, R.raw.oval);
        assertFalse(new CustomOrangeRule().applyRule(orangeOval));
        assertEquals(words(R.raw.article_an, R.raw.orange, R.raw.oval), orangeOval);

        assertFalse(new CustomOrangeRule().applyRule(words(R.raw.article_an, R.raw.square)));
    }
}
