/*
 * Checks the child-proof gate on a button. A token must be registered before use. The first call
 * for a registered token shows that token's message as a toast and returns false, and the next
 * call returns true.
 */
package com.elnonia.common.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import com.elnonia.shapesandcolors_eng_demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ButtonHelperTest {

    @Test
    public void aRegisteredTokenOpensOnTheSecondCallOnlyAndAnUnknownOneIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // An unregistered token must throw a RuntimeException whose message names the token;
            // fail() catches the case where the call returns instead.
            ButtonHelper.getChildProofWaitnig(intent, activity, "unknown");
            fail();
        } catch (RuntimeException refused) {
            assertTrue(refused.getMessage().contains("unknown"));
        }
        ButtonHelper.registerToken("buy", R.string.full_version_double_click);

        // The first call returns false and leaves the registered string as the latest toast; the
        // same intent and activity then get true.
        assertFalse(ButtonHelper.getChildProofWaitnig(intent, activity, "buy"));
        assertEquals(activity.getString(R.string.full_version_double_click), ShadowToast.getTextOfLatestToast());
        assertTrue(ButtonHelper.getChildProofWaitnig(intent, activity, "buy"));
    }
}
