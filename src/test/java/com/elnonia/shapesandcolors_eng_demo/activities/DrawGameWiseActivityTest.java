/*
 * Exercises the dot-to-dot drawing game through the Phone test device. Dots are found by reading
 * the template bitmap's coloured pixels, ordered by colour, and placed in window coordinates on
 * the assumption that the template is drawn unscaled and centred on the game surface. The tests
 * trace a figure tap by tap, trace a paid drawing in one drag, check the free edition's limit of
 * three drawings, check a settings conflict toast, and parse a drawings XML snippet. The After
 * step closes the screens and resets the static Common.IS_PAY_VERSION flag, so a paid setting does
 * not leak into later tests.
 */
package com.elnonia.shapesandcolors_eng_demo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.SurfaceShapes;
import com.elnonia.shapesandcolors_eng_demo.common.Common;
import com.elnonia.shapesandcolors_eng_demo.xml.Drawing;
import com.elnonia.shapesandcolors_eng_demo.xml.DrawingDataHandler;

import device.Phone;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class DrawGameWiseActivityTest {

    private final Phone phone = new Phone();
    private Activity game;

    @After
    public void closeScreens() {
        phone.closeAll();
        Common.IS_PAY_VERSION = false;
    }

    private void startGame() {
        game = phone.open(new Intent(RuntimeEnvironment.getApplication(), DrawGameWiseActivity.class));
        phone.waitMs(600);
    }

    /** The template's dots in window coordinates, in tracing order (rising colour). */
    private List<int[]> dots(int template) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off density scaling keeps the bitmap at the resource's own pixel size, matching
        // how the offsets below place it.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(game.getResources(), template, options);
        View surface = game.findViewById(R.id.gameSurfaceView);
        int[] origin = new int[2];
        surface.getLocationInWindow(origin);
        // Centres the template on the surface. For example, a 480-wide surface at x 0 and a
        // 100-wide bitmap give left = 190.
        int left = origin[0] + surface.getWidth() / 2 - bitmap.getWidth() / 2;
        int top = origin[1] + surface.getHeight() / 2 - bitmap.getHeight() / 2;
        // The TreeMap orders dots by rising RGB value, which is the tracing order.
        TreeMap<Integer, int[]> byColour = new TreeMap<Integer, int[]>();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int colour = bitmap.getPixel(x, y) & 0xffffff;
                // Black and fully transparent pixels are skipped. A dot spread over many pixels
                // keeps the last one scanned: the bottom pixel of its rightmost column, since x is
                // the outer loop.
                if (colour != 0) {
                    byColour.put(colour, new int[]{left + x, top + y});
                }
            }
        }
        return new ArrayList<int[]>(byColour.values());
    }

    private LinearLayout strip() {
        return game.findViewById(R.id.horizontalScrollLayout);
    }

    @Test
    public void tracingTheDotsRoundEitherWayCompletesTheFigureAndNamesIt() {
        startGame();
        List<int[]> dots = dots(R.drawable.treangle_template);
        int start = 2;
        phone.tap(dots.get(start)[0], dots.get(start)[1]);
        int before = phone.sounds.size();
        // Skipping a dot from the starting dot must add no sound. This needs at least five dots.
        phone.tap(dots.get(start + 2)[0], dots.get(start + 2)[1]);
        assertEquals("a dot out of turn", before, phone.sounds.size());

        for (int step = 1; step <= dots.size(); step++) {
            // Walks backwards from the dot before the start and wraps with floorMod. With five
            // dots and start 2, the steps visit 1, 0, 4, 3 and finally 2 again, closing the
            // figure.
            int[] dot = dots.get(Math.floorMod(start - step, dots.size()));
            phone.tap(dot[0], dot[1]);
        }
        phone.waitFor(() -> phone.sounds.contains("triangle"), 5000);

        // The heard list begins at the first select_color, the one from the initial tap on the
        // starting dot.
        List<String> heard = phone.sounds.subList(phone.sounds.indexOf("select_color"), phone.sounds.size());
        // The starting tap and the first dots.size()-1 steps each give select_color. The closing
        // tap on the starting dot instead gives spoon and then the figure's name.
        assertEquals(dots.size(), heard.lastIndexOf("select_color") + 1);
        assertEquals(Arrays.asList("spoon", "triangle"), heard.subList(dots.size(), heard.size()));
    }

    @Test
    public void aDrawingWithAWinCoverShowsItWhenTracedByOneDrag() {
        // Drawing 5 is only reachable in the paid edition.
        Common.IS_PAY_VERSION = true;
        startGame();
        phone.tap(strip().getChildAt(5));
        List<int[]> dots = dots(R.drawable.elka_template);
        // Repeating the first dot closes the loop within the one drag.
        dots.add(dots.get(0));

        phone.drag(dots.toArray(new int[0][]));
        // A shape of colour 0x1E8449 appearing in the surface picture is taken as the shown cover.
        phone.waitFor(() -> new SurfaceShapes(game).withColour(0x1E8449) != null, 5000);

        assertEquals("spoon", phone.sounds.get(phone.sounds.size() - 1));
        assertTrue(new SurfaceShapes(game).withColour(0x1E8449) != null);
    }

    @Test
    public void theFreeEditionStepsThroughTheFirstThreeDrawingsOnly() {
        startGame();
        assertEquals(6, strip().getChildCount());
        for (int i = 0; i < 6; i++) {
            // All six drawings are listed, but only the first three are at full alpha (255); the
            // rest are dimmed to 100.
            assertEquals(i > 2 ? 100 : 255, ((ImageButton) strip().getChildAt(i)).getImageAlpha());
        }
        View next = game.findViewById(R.id.nextButton);
        View previous = game.findViewById(R.id.prevButton);

        phone.tap(next);
        phone.tap(next);
        assertTrue(strip().getChildAt(2).isPressed());
        // From the third drawing, a third Next is refused with a toast and the selection stays on
        // the third button.
        phone.tap(next);
        assertEquals(game.getString(R.string.free_version_prevent), ShadowToast.getTextOfLatestToast());
        assertTrue(strip().getChildAt(2).isPressed());

        // Clears the earlier toast so the next assertion can only pass on a new one.
        ShadowToast.reset();
        phone.tap(strip().getChildAt(4));
        assertEquals(game.getString(R.string.free_version_prevent), ShadowToast.getTextOfLatestToast());
        assertTrue(strip().getChildAt(2).isPressed());

        phone.tap(previous);
        phone.tap(previous);
        assertTrue(strip().getChildAt(0).isPressed());
    }

    @Test
    public void hidingBothDotsAndShapeIsReported() {
        Common.IS_PAY_VERSION = true;
        // Both display options are stored as Common.FALSE before the game starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Show the dots", Common.FALSE).putString("Show the shape", Common.FALSE).commit();

        startGame();

        assertEquals(game.getString(R.string.SETTINGS_INCORRECT), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDrawingWithItsValuesOnTheirOwnIndentedLinesIsReadWhole() throws Exception {
        DrawingDataHandler handler = new DrawingDataHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        // Each value sits on its own indented line, with surrounding newlines and spaces. The
        // handler must still map each @R.drawable name to its resource id.
        reader.parse(new InputSource(new StringReader("<drawings>\n  <drawing>\n    <template>\n      @R.drawable.square_template\n    </template>\n"
                + "    <ico>\n      @R.drawable.square_draw_ico\n    </ico>\n  </drawing>\n</drawings>")));

        Drawing drawing = handler.getAllDrawings().get(0);
        assertEquals(Arrays.asList(R.drawable.square_template, R.drawable.square_draw_ico), Arrays.asList(drawing.getTemplate(), drawing.getIco()));
    }
}
