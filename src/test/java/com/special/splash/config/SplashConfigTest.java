/*
 * Checks two splash rules backed by stored state. getPolicy stays at 1 through four recorded
 * showings of the second source. SplashFrequency allows the splash when the last showing is older
 * than its interval, and does not allow it right after markShown.
 */
package com.special.splash.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.special.splash.Strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashConfigTest {

    @Test
    public void firstSourceIsUsedWhileItsCountIsBelowTheLimit() {
        for (int shown = 0; shown < 4; shown++) {
            assertEquals(1, SplashConfig.getPolicy());
            // Each pass reads the stored count and writes it back one higher, so after four passes
            // the count is 4.
            SplashConfig.recordSecond(SplashConfig.getSecondCount() + 1);
        }
        assertEquals(4, SplashConfig.getSecondCount());
        assertEquals(1, SplashConfig.getPolicy());
    }

    @Test
    public void splashIsShownAgainOnlyAfterTheInterval() {
        // the splash was last shown 31 s ago (the store keeps its time under its hidden key)
        RuntimeEnvironment.getApplication().getSharedPreferences("SplashPrefs", 0).edit()
                .putLong(Strings.decode(""), System.currentTimeMillis() - 31_000L).commit();
        // A showing 31 s back must count as outside the interval.
        assertTrue(SplashFrequency.getInstance().shouldShow());

        SplashFrequency.getInstance().markShown();
        assertFalse(SplashFrequency.getInstance().shouldShow());
    }
}
