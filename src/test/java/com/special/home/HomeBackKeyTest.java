/*
 * Sends back key presses to HomeActivity, counting toasts and checking whether it is finishing, to
 * test its staged back handling.
 */
package com.special.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Back key on the home screen: a quick double press shows the commerce ad, then the exit tip, then a second press leaves. */
@RunWith(RobolectricTestRunner.class)
public class HomeBackKeyTest {

    @Test
    public void doublePressThenExitTipThenLeave() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first two presses come one right after the other, and no toast is shown yet.
        pressBack(home);
        pressBack(home);
        assertEquals(0, ShadowToast.shownToastCount());
        // The third press shows the exit tip toast without finishing the activity.
        pressBack(home);
        assertEquals(home.getString(R.string.home_mainActicity_exitTips), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The fourth press finishes the activity.
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    /**
     * Sends a key down and then a key up, as a hardware back press does, so handling on either
     * event is exercised.
     */
    private static void pressBack(HomeActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
