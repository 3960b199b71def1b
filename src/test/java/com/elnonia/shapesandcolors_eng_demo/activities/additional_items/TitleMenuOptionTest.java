/*
 * Checks that a TitleMenuOption and a HorizontalBarMenuOption, each built from one drawable id,
 * draw exactly the bitmap that Common.loadBitmap gives for that id and return no intent. The
 * helper draws the option's item onto a blank bitmap of the same size and compares the two with
 * sameAs.
 */
package com.elnonia.shapesandcolors_eng_demo.activities.additional_items;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.common.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleMenuOptionTest {

    private static void drawsTheBareBitmapWithNoIntent(MenuOption option, Activity activity) {
        Bitmap bare = Common.loadBitmap(R.drawable.draw_figures_title, activity);
        // The target has the loaded bitmap's width and height, so sameAs compares pixels rather
        // than failing on size.
        Bitmap drawn = Bitmap.createBitmap(bare.getWidth(), bare.getHeight(), Bitmap.Config.ARGB_8888);
        option.getDrawableItem().draw(new Canvas(drawn));

        assertTrue(drawn.sameAs(bare));
        assertNull(option.getIntent());
    }

    @Test
    public void titleAndBarOptionsDrawTheirBareBitmapAndGiveNoIntent() {
        // The activity is only built, never set up; it serves just as the context for loading the
        // bitmap.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        drawsTheBareBitmapWithNoIntent(new TitleMenuOption(activity, R.drawable.draw_figures_title), activity);
        drawsTheBareBitmapWithNoIntent(new HorizontalBarMenuOption(activity, R.drawable.draw_figures_title), activity);
    }
}
