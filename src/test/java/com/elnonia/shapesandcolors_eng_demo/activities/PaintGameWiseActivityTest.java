/*
 * Tests the painting game, where palette barrels stand in the surface's outer columns and figures
 * between them. Shapes come from SurfaceShapes. A shape counts as a barrel when its centre lies
 * within 5 px of the leftmost or rightmost shape centre. A barrel's colour is read 28 px below its
 * centre, because the centre shows the brush once that barrel is chosen. The asked colour is the
 * sound after the latest paint_color. paintTheAskedFigure takes that barrel and taps white figures
 * until one is not refused with wrong_shape.
 */
package com.elnonia.shapesandcolors_eng_demo.activities;

import static com.elnonia.shapesandcolors_eng_demo.activities.GameWiseActivityTest.colourNamed;
import static com.elnonia.shapesandcolors_eng_demo.activities.GameWiseActivityTest.tint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.SurfaceShapes;

import device.Phone;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaintGameWiseActivityTest {

    /**
     * The colour seen at a barrel's centre while the brush marks it.
     */
    private static final int BRUSH = 0x111111;

    private final Phone phone = new Phone();
    private Activity game;

    @After
    public void closeScreens() {
        phone.closeAll();
    }

    private void startGame(String count) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(SettingsWiseActivity.TOKEN_NUMBER_OF_ITEMS, count).commit();
        game = phone.open(new Intent(RuntimeEnvironment.getApplication(), PaintGameWiseActivity.class));
        // Waits for the stored number of figures plus the six barrels.
        GameWiseActivityTest.shapesOnceIn(phone, game, Integer.parseInt(count) + 6);
        phone.waitMs(600);
    }

    /** The palette barrels stand in the outer columns, the figures between them. */
    private static boolean isBarrel(SurfaceShapes surface, int[] shape) {
        int left = surface.shapes.stream().mapToInt(s -> s[0]).min().getAsInt();
        int right = surface.shapes.stream().mapToInt(s -> s[0]).max().getAsInt();
        // For example, with centres ranging from x 40 to 440, only shapes left of 45 or right of
        // 435 count as barrels.
        return shape[0] < left + 5 || shape[0] > right - 5;
    }

    private List<int[]> figures() {
        List<int[]> result = new ArrayList<int[]>();
        SurfaceShapes surface = new SurfaceShapes(game);
        for (int[] shape : surface.shapes) {
            if (!isBarrel(surface, shape)) {
                result.add(shape);
            }
        }
        return result;
    }

    /** The barrel of that colour, looked at below the brush's place. */
    private int[] barrel(String colour) {
        SurfaceShapes surface = new SurfaceShapes(game);
        for (int[] shape : surface.shapes) {
            // Compares the pixel 28 px below the centre with the tinted colour of that name.
            if (isBarrel(surface, shape) && surface.colourAt(shape[0], shape[1] + 28) == tint(colourNamed(colour))) {
                return shape;
            }
        }
        return null;
    }

    private boolean hasBrush(int[] barrel) {
        return new SurfaceShapes(game).colourAt(barrel[0], barrel[1]) == BRUSH;
    }

    private String said(String word, int after) {
        // Gives the sound said after steps past the latest occurrence of word.
        return phone.sounds.get(phone.sounds.lastIndexOf(word) + after);
    }

    private List<String> tap(int[] shape) {
        int before = phone.sounds.size();
        phone.tap(shape[0], shape[1]);
        return new ArrayList<String>(phone.sounds.subList(before, phone.sounds.size()));
    }

    /** Takes the asked colour and touches the white figures until the asked one is painted. */
    private List<String> paintTheAskedFigure() {
        String colour = said("paint_color", 1);
        tap(barrel(colour));
        for (int[] figure : figures()) {
            // Figures that are no longer white are already painted and are skipped.
            if (figure[2] != 0xffffff) {
                continue;
            }
            List<String> answer = tap(figure);
            // Any first answer other than wrong_shape, whether praise or a win, ends the search.
            if (!answer.get(0).equals("wrong_shape")) {
                phone.waitMs(600);
                return answer;
            }
        }
        // Reached only when every white figure refused the colour.
        throw new AssertionError("no figure took " + colour);
    }

    @Test
    public void thePaletteHoldsTheAllowedColoursLeftAndRightAndTheBrushMarksTheChosenOne() {
        startGame("6");
        assertEquals(6, figures().size());
        for (String colour : new String[]{"red", "green", "white"}) {
            // Red, green and white must stand left of the figures, and blue, yellow and black2
            // right of them.
            assertTrue(colour, barrel(colour)[0] < figures().get(0)[0]);
        }
        for (String colour : new String[]{"blue", "yellow", "black2"}) {
            assertTrue(colour, barrel(colour)[0] > figures().get(0)[0]);
        }
        int[] red = barrel("red");
        int[] blue = barrel("blue");

        assertEquals("select_color", tap(red).get(0));
        assertTrue(hasBrush(red));
        assertFalse(hasBrush(blue));

        tap(blue);
        assertFalse(hasBrush(red));
        assertTrue(hasBrush(blue));
    }

    @Test
    public void answersFollowTheChosenColourAndTheTouchedFigure() {
        startGame("6");
        String asked = said("paint_color", 1);
        // Tapping a figure before any colour is chosen is answered with color_unselected.
        assertEquals("color_unselected", tap(figures().get(0)).get(0));

        // Picks a colour that surely differs from the asked one.
        String other = asked.equals("red") ? "blue" : "red";
        tap(barrel(other));
        List<String> wrongColour = tap(figures().get(0));
        assertEquals("paint_fail", wrongColour.get(0));
        // A wrong colour is refused with paint_fail, and the asked colour is repeated last.
        assertEquals(asked, wrongColour.get(wrongColour.size() - 1));

        List<String> right = paintTheAskedFigure();

        assertTrue(right.get(0).startsWith("success_"));
        assertTrue(right.contains("paint_color"));
        // Five of the six figures stay white. When white itself was asked, the painted figure also
        // stays white, so one is taken off the count.
        assertEquals(5, figures().stream().filter(f -> f[2] == 0xffffff).count() + (asked.equals("white") ? -1 : 0));
    }

    @Test
    public void paintingEveryFigureWinsAndStartsAFreshRound() {
        // Two figures, so the second painted figure should win the round.
        startGame("2");
        paintTheAskedFigure();
        List<String> last = paintTheAskedFigure();

        assertEquals("win_dzzin", last.get(0));
        // The new round shows two white figures again and asks for a colour after the win sound.
        assertTrue(phone.waitFor(() -> figures().stream().filter(f -> f[2] == 0xffffff).count() == 2, 5000));
        int win = phone.sounds.lastIndexOf("win_dzzin");
        assertTrue(phone.waitFor(() -> phone.sounds.subList(win, phone.sounds.size()).contains("paint_color"), 3000));
    }

    @Test
    public void theAgainButtonStartsAFreshRound() {
        startGame("6");
        paintTheAskedFigure();
        int before = phone.sounds.size();

        game.findViewById(R.id.restartButton).performClick();

        // A restart brings back six white figures and a new paint_color request.
        assertTrue(phone.waitFor(() -> figures().stream().filter(f -> f[2] == 0xffffff).count() == 6, 5000));
        assertTrue(phone.waitFor(() -> phone.sounds.subList(before, phone.sounds.size()).contains("paint_color"), 3000));
    }
}
