/*
 * Checks that CleanTimeState reads the last clean time stored through AppPrefs. With nothing
 * stored, it reports over three days and no recorded clean. A time one minute back counts as
 * recorded and recent, and one four days back counts as over three days again.
 */
package com.special.home.card.state;

import com.special.common.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CleanTimeStateTest {

    @Test
    public void cleanTimeWrittenByTheCleanIsTheOneRead() {
        assertTrue(CleanTimeState.isOverThreeDays());
        assertFalse(CleanTimeState.hasRecordedClean());

        AppPrefs.getInstance().setLastCleanTime(System.currentTimeMillis() - 60_000L);
        assertFalse(CleanTimeState.isOverThreeDays());
        assertTrue(CleanTimeState.hasRecordedClean());

        // 4 * 24 * 3600_000L is 345,600,000 ms, a full day past the three-day limit.
        AppPrefs.getInstance().setLastCleanTime(System.currentTimeMillis() - 4 * 24 * 3600_000L);
        assertTrue(CleanTimeState.isOverThreeDays());
    }
}
