package com.elnonia.shapesandcolors_eng_demo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.common.Common;

import device.Phone;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsWiseActivityTest {

    private final Phone phone = new Phone();
    private ExpandableListView list;

    @After
    public void closeScreens() {
        phone.closeAll();
        // IS_PAY_VERSION is a static flag, so without this reset a full-edition test would leave
        // every later test in the full edition.
        Common.IS_PAY_VERSION = false;
    }

    private void openSettings() {
        list = phone.open(new Intent(RuntimeEnvironment.getApplication(), SettingsWiseActivity.class)).findViewById(android.R.id.list);
        // Running the looper lets the list lay out its rows and the toast appear before the test
        // reads them.
        phone.waitMs(100);
    }

    /** Expands one chapter alone and gives the row of its child. */
    private View row(int group, int child) {
        // With all four groups collapsed but one, each header before it takes one row, so child c
        // of group g sits at flat position g + 1 + c; for example, group 1, child 8 is position
        // 10.
        for (int i = 0; i < 4; i++) {
            list.collapseGroup(i);
        }
        list.expandGroup(group);
        phone.waitMs(100);
        // getChildAt counts only the rows on screen, so the first visible position is subtracted
        // to turn the flat position into a child index.
        return list.getChildAt(group + 1 + child - list.getFirstVisiblePosition());
    }

    private String stored(String key) {
        // Gives null when the key was never written.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    @Test
    public void theFreeEditionShowsItsFixedChoicesDisabled() {
        openSettings();

        assertEquals(phone.top().getString(R.string.settings_prevent), ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        // Each rows entry is {group, child, column}: the column picks the label's string id from
        // the matching items entry. For example, {1, 8, 4} expects the label from
        // Common.COLORS[8][4] on child 8 of group 1.
        int[][] items = {Common.FIGURES[7], Common.FIGURES[0], Common.COLORS[8], Common.COLORS[1]};
        int[][] rows = {{0, 7, 2}, {0, 0, 2}, {1, 8, 4}, {1, 1, 4}};
        boolean[] ticked = {false, true, false, true};
        for (int i = 0; i < rows.length; i++) {
            CheckBox box = row(rows[i][0], rows[i][1]).findViewById(R.id.itemCheckBox);
            assertEquals(phone.top().getString(items[i][rows[i][2]]), box.getText().toString());
            assertEquals(ticked[i], box.isChecked());
            assertFalse(box.isEnabled());
        }
        View count = row(3, 0);
        // The text shows one more than the progress: progress 5 reads "6", and in the full edition
        // progress 11 stores "12" and progress 3 stores "4".
        assertEquals(5, ((SeekBar) count.findViewById(R.id.seekBar)).getProgress());
        assertFalse(count.findViewById(R.id.seekBar).isEnabled());
        assertEquals("6", ((TextView) count.findViewById(R.id.seekText)).getText().toString().trim());

        // This snapshot of every preference shows that clicking the disabled count row stores
        // nothing.
        Map<String, ?> before = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll();
        list.performItemClick(count, list.getPositionForView(count), 0);
        assertEquals(before, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll());
    }

    @Test
    public void inTheFullEditionChoicesAreStoredAndTheGamesFollowThem() {
        Common.IS_PAY_VERSION = true;
        openSettings();
        View count = row(3, 0);
        ((SeekBar) count.findViewById(R.id.seekBar)).setProgress(11);
        // The value is read with no wait after setProgress, so it must be written as soon as the
        // progress changes.
        assertEquals("12", stored(SettingsWiseActivity.TOKEN_NUMBER_OF_ITEMS));

        View circle = row(0, 0);
        // tap goes through the window at the middle of the row. Circle is child 0 of group 0, so
        // this unticks it and stores Common.FALSE under its key.
        phone.tap(circle);

        assertFalse(((CheckBox) circle.findViewById(R.id.itemCheckBox)).isChecked());
        assertEquals(Common.FALSE, stored(phone.top().getString(R.string.settings_circle)));
        assertEquals(11, GameWiseActivityTest.shapesOnceIn(phone, GameWiseActivityTest.startGame(phone, R.drawable.button_figures), 11));
        // back finishes the game so that the settings list is on top again for the next row call.
        phone.back();

        ((SeekBar) row(3, 0).findViewById(R.id.seekBar)).setProgress(3);
        assertEquals("4", stored(SettingsWiseActivity.TOKEN_NUMBER_OF_ITEMS));
        assertEquals(4, GameWiseActivityTest.shapesOnceIn(phone, GameWiseActivityTest.startGame(phone, R.drawable.button_colors), 4));
        phone.back();
        Activity paint = phone.open(new Intent(RuntimeEnvironment.getApplication(), PaintGameWiseActivity.class));
        // The paint game is checked against the stored count plus the length of Common.COLORS,
        // here 4 + COLORS.length.
        assertEquals(4 + Common.COLORS.length, GameWiseActivityTest.shapesOnceIn(phone, paint, 4 + Common.COLORS.length));
    }
}
