/*
 * Launches the app and taps the menu's first option at a fixed window point. The test checks that
 * this opens GameWiseActivity with the shapes game type and plays the menu click sound.
 */
package com.elnonia.shapesandcolors_eng_demo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnonia.shapesandcolors_eng_demo.R;

import device.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuWiseActivityTest {

    private final Phone phone = new Phone();

    @After
    public void closeScreens() {
        phone.closeAll();
    }

    @Test
    public void firstOptionStartsTheShapesGame() {
        assertTrue(phone.launch() instanceof MenuWiseActivity);

        // This point on the launched menu must fall on the first option.
        phone.tap(400, 138);

        assertTrue(phone.top() instanceof GameWiseActivity);
        assertEquals(R.drawable.button_figures, phone.top().getIntent().getIntExtra(GameWiseActivity.GAME_TYPE, 0));
        assertTrue(phone.sounds.contains("menu_click"));
    }
}
