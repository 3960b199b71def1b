/*
 * Tests the items game in its three types and in its teach and test modes. What is on screen is
 * read from the surface picture through SurfaceShapes. What is heard is read from phone.sounds,
 * whose entries are resource entry names. The static helpers start a game, wait for a shape count,
 * and map between Common.COLORS rows, their tinted RGB and their sound names;
 * PaintGameWiseActivityTest reuses several of them. The item count is written to default shared
 * preferences before each game is opened.
 */
package com.elnonia.shapesandcolors_eng_demo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageButton;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.SurfaceShapes;
import com.elnonia.shapesandcolors_eng_demo.common.Common;

import device.Phone;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameWiseActivityTest {

    private final Phone phone = new Phone();

    @After
    public void closeScreens() {
        phone.closeAll();
    }

    /** Opens the game as the menu's option does and lets the items come in. */
    static Activity startGame(Phone phone, int gameType) {
        Activity game = phone.open(new Intent(RuntimeEnvironment.getApplication(), GameWiseActivity.class)
                .putExtra(GameWiseActivity.GAME_TYPE, gameType));
        phone.waitMs(500);
        return game;
    }

    /** The number of items on the game's surface once it is the expected one (or after 5 s) and they have settled. */
    static int shapesOnceIn(Phone phone, Activity game, int expected) {
        // The waitFor result is ignored, so a caller gets the real count even on timeout. The
        // extra 300 ms lets the items finish moving.
        phone.waitFor(() -> new SurfaceShapes(game).shapes.size() == expected, 5000);
        phone.waitMs(300);
        return new SurfaceShapes(game).shapes.size();
    }

    /** The colour that a white item takes for a row of Common.COLORS. */
    static int tint(int[] colour) {
        int rgb = 0;
        for (int i = 1; i <= 3; i++) {
            // Columns 1 to 3 are scaled by 0.1 × 255, capped at 255, and packed as R, G, B. For
            // example, a row with 10, 5, 0 gives 255, 127, 0, which is 0xFF7F00.
            rgb = (rgb << 8) + Math.min(255, (int) (0.1 * colour[i] * 255));
        }
        return rgb;
    }

    /**
     * Finds the COLORS row whose name resource has the given entry name, or returns null.
     */
    static int[] colourNamed(String sound) {
        for (int[] colour : Common.COLORS) {
            if (name(colour[0]).equals(sound)) {
                return colour;
            }
        }
        return null;
    }

    static String name(int resID) {
        // Gives the resource's entry name, for example "red" for R.raw.red, which is how sounds
        // are recorded.
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resID);
    }

    static List<String> names(int[][] rows, int column) {
        List<String> result = new ArrayList<String>();
        for (int[] row : rows) {
            result.add(name(row[column]));
        }
        return result;
    }

    private List<String> soundsOf(Runnable action) {
        int before = phone.sounds.size();
        action.run();
        // Copied because subList is a view that would keep following later sounds.
        return new ArrayList<String>(phone.sounds.subList(before, phone.sounds.size()));
    }

    private void storeCount(String count) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(SettingsWiseActivity.TOKEN_NUMBER_OF_ITEMS, count).commit();
    }

    @Test
    public void eachGameTypeShowsTheAllowedItemsAndBringsThemInWithTheirSound() {
        storeCount("12");
        // With twelve items stored, the shapes game still shows six, and the pluk sound is heard
        // once.
        List<String> sounds = soundsOf(() -> assertEquals(6, shapesOnceIn(phone, startGame(phone, R.drawable.button_figures), 6)));
        assertTrue(sounds.get(0).startsWith("intro_teaching_f"));
        assertEquals(1, sounds.stream().filter("pluk"::equals).count());
        phone.closeAll();

        storeCount("4");
        sounds = soundsOf(() -> assertEquals(4, shapesOnceIn(phone, startGame(phone, R.drawable.button_colors), 4)));
        assertTrue(sounds.get(0).startsWith("intro_teaching_c"));
        // The colours game shows the stored four items, with one clax sound for each.
        assertEquals(4, sounds.stream().filter("clax"::equals).count());
        phone.closeAll();

        storeCount("6");
        sounds = soundsOf(() -> assertEquals(6, shapesOnceIn(phone, startGame(phone, R.drawable.button_figures_and_colors), 6)));
        assertTrue(sounds.get(0).startsWith("intro_teaching_fc"));
    }

    @Test
    public void teachModeNamesTheTouchedItemWithItsArticleColourAndShape() {
        Activity game = startGame(phone, R.drawable.button_figures_and_colors);
        shapesOnceIn(phone, game, 6);
        int[] shape = new SurfaceShapes(game).shapes.get(0);

        List<String> said = soundsOf(() -> phone.tap(shape[0], shape[1]));

        // A tap on an item's centre says exactly three things: an article, the item's colour and
        // its shape.
        assertEquals(3, said.size());
        assertTrue(said.get(0).equals("article_a_new") || said.get(0).equals("article_an"));
        // The spoken colour, tinted, must equal the colour found at the item's centre.
        assertEquals(shape[2], tint(colourNamed(said.get(1))));
        assertTrue(names(Common.FIGURES, 1).contains(said.get(2)));
    }

    @Test
    public void testModeAsksForAnItemPraisesItAndRepeatsAfterAMiss() {
        Activity game = startGame(phone, R.drawable.button_colors);
        ImageButton test = game.findViewById(R.id.changeTestModeButton);
        ImageButton teach = game.findViewById(R.id.changeTeachModeButton);
        // The test button starts in its off state.
        assertEquals(R.drawable.button_test_off, shadowOf(test.getDrawable()).getCreatedFromResId());

        List<String> question = soundsOf(() -> { test.performClick(); shapesOnceIn(phone, game, 6); phone.waitMs(600); });
        // The items' clax sounds are dropped, leaving the intro, the prompt and the asked colour
        // as the last entry.
        question.removeIf("clax"::equals);
        SurfaceShapes shapes = new SurfaceShapes(game);

        assertEquals(R.drawable.button_test_on, shadowOf(test.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.button_teach_off, shadowOf(teach.getDrawable()).getCreatedFromResId());
        assertTrue(question.get(0).startsWith("intro_test_c"));
        assertTrue(question.get(1).startsWith("show_me_"));
        String asked = question.get(question.size() - 1);
        int[] right = shapes.withColour(tint(colourNamed(asked)));
        assertNotNull(right);
        // Uses the first shape, or the second when the first is the right one.
        int[] wrong = shapes.shapes.get(shapes.shapes.get(0) == right ? 1 : 0);

        List<String> again = soundsOf(() -> { phone.tap(wrong[0], wrong[1]); phone.waitMs(600); });

        assertTrue(again.get(0).startsWith("fail_"));
        assertTrue(again.get(1).startsWith("show_me_again_"));
        // After a miss, the same colour is asked again.
        assertEquals(asked, again.get(again.size() - 1));

        List<String> praise = soundsOf(() -> { phone.tap(right[0], right[1]); phone.waitMs(600); });

        assertTrue(praise.get(0).startsWith("success_"));
        assertTrue(praise.get(1).startsWith("show_me_"));
        // After the right item is tapped, a different colour is asked.
        assertNotEquals(asked, praise.get(praise.size() - 1));
    }
}
