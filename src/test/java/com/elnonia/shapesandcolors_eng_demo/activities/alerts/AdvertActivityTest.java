package com.elnonia.shapesandcolors_eng_demo.activities.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.activities.MenuWiseActivity;
import com.elnonia.shapesandcolors_eng_demo.activities.RateActivity;

import device.Phone;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rate dialog and the advert, which the menu opens on later starts. */
@RunWith(RobolectricTestRunner.class)
public class AdvertActivityTest {

    private final Phone phone = new Phone();

    @After
    public void closeScreens() {
        phone.closeAll();
    }

    /** The class of the screen on top after each of that many starts of the app. */
    private List<Class<?>> starts(int count) {
        List<Class<?>> result = new ArrayList<Class<?>>();
        for (int i = 0; i < count; i++) {
            result.add(phone.relaunch().getClass());
        }
        return result;
    }

    @Test
    public void theRateDialogComesOnTheSixthStartOnlyAndTheAdvertOnTheSeventh() {
        List<Class<?>> tops = starts(14);

        for (int i = 0; i < tops.size(); i++) {
            // The index is zero-based. Index 5, the sixth start, shows RateActivity. Indexes 6 and
            // 13, the seventh and fourteenth starts, show AdvertActivity. Every other start shows
            // MenuWiseActivity.
            Class<?> expected = i == 5 ? RateActivity.class : i == 6 || i == 13 ? AdvertActivity.class : MenuWiseActivity.class;
            assertEquals("start " + (i + 1), expected, tops.get(i));
        }
    }

    @Test
    public void noClosesTheRateDialogAndYesOpensTheFullEditionOnTheSecondTap() {
        Activity menu = phone.launch();
        // The rate screen is opened straight over the menu. No must finish it, so after the wait
        // the menu is on top again.
        phone.open(new Intent(menu, RateActivity.class)).findViewById(R.id.button_no).performClick();
        phone.waitMs(100);
        assertEquals(menu, phone.top());

        Activity rate = phone.open(new Intent(menu, RateActivity.class));
        rate.findViewById(R.id.button_yes).performClick();
        phone.waitMs(100);
        // The first Yes only shows a toast. phone.opened collects intents for other apps and stays
        // empty.
        assertEquals(rate.getString(R.string.full_version_double_click), ShadowToast.getTextOfLatestToast());
        assertTrue(phone.opened.isEmpty());
        rate.findViewById(R.id.button_yes).performClick();
        phone.waitMs(100);
        // The second Yes opens the full-edition link, and the rate screen closes, leaving the menu
        // on top.
        assertEquals(rate.getString(R.string.full_version_url), phone.opened.get(0).getDataString());
        assertEquals(menu, phone.top());
    }

    @Test
    public void theAdvertOpensItsLinkOnTheSecondTapAndCanBeTurnedOff() {
        // Six starts come first, so the single start that follows is the seventh, which shows the
        // advert.
        starts(6);
        assertEquals(AdvertActivity.class, starts(1).get(0));
        Activity advert = phone.top();
        advert.findViewById(R.id.rate_app_button_1).performClick();
        assertEquals(advert.getString(R.string.pay_version_child_proof_notification), ShadowToast.getTextOfLatestToast());
        phone.waitMs(100);
        assertTrue(phone.opened.isEmpty());
        advert.findViewById(R.id.rate_app_button_1).performClick();
        phone.waitMs(100);
        assertEquals(advert.getString(R.string.all_apps_url_1), phone.opened.get(0).getDataString());

        // After doNotShowAgain, the relaunch is start 8 and starts(8) covers starts 9 to 16. That
        // includes start 14, which showed the advert in the first test, and every one of them must
        // show the menu.
        advert.findViewById(R.id.doNotShowAgain).performClick();
        assertEquals(MenuWiseActivity.class, phone.relaunch().getClass());
        assertTrue(starts(8).stream().allMatch(MenuWiseActivity.class::equals));
    }
}
