/*
 * Checks that the parents' page buy button and the menu's buy button are both child-proofed. A
 * first tap shows a toast asking for another tap and opens nothing. A second tap opens the full
 * edition's address. The menu is reached through phone.launch, and its options are tapped at fixed
 * window points.
 */
package com.elnonia.shapesandcolors_eng_demo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elnonia.shapesandcolors_eng_demo.R;

import device.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForParentWiseActivityTest {

    private final Phone phone = new Phone();

    @After
    public void closeScreens() {
        phone.closeAll();
    }

    /** One tap only asks for another; a second tap in time opens the full edition's page. */
    private void expectChildProofLink(Runnable tap) {
        // Cleared so that only this tap's toast can satisfy the check below.
        ShadowToast.reset();
        tap.run();
        assertEquals(phone.top().getString(R.string.full_version_double_click), ShadowToast.getTextOfLatestToast());
        assertTrue(phone.opened.isEmpty());

        tap.run();
        assertEquals(1, phone.opened.size());
        assertEquals(phone.top().getString(R.string.full_version_url), phone.opened.get(0).getDataString());
        // Emptied so that a later call starts counting opened intents from zero.
        phone.opened.clear();
    }

    @Test
    public void theParentsPageShowsItsTextAndOpensTheFullEditionOnTheSecondTap() {
        phone.launch();
        // This point on the launched menu must land on the option that opens
        // ForParentWiseActivity.
        phone.tap(400, 404);
        assertTrue(phone.top() instanceof ForParentWiseActivity);
        String text = ((android.widget.TextView) phone.top().findViewById(R.id.textUnderline)).getText().toString();
        assertTrue(text.startsWith("Children learn"));

        View buy = phone.top().findViewById(R.id.forparent_buy_button);
        // A direct click followed by 100 ms lets the page's handling run before the checks.
        expectChildProofLink(() -> { buy.performClick(); phone.waitMs(100); });
    }

    @Test
    public void theMenusBuyButtonOpensTheFullEditionOnTheSecondTap() {
        phone.launch();
        expectChildProofLink(() -> phone.tap(494, 404));
    }
}
