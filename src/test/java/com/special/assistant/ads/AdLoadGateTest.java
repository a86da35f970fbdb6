/*
 * Checks that AdLoadController.canLoadAd allows a load on fresh prefs and refuses one right after
 * AssistantPrefs.markRequested.
 */
package com.special.assistant.ads;

import com.special.assistant.config.AssistantPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdLoadGateTest {

    @Test
    public void noLoadWithinTenSecondsOfTheLastRequest() {
        assertTrue(AdLoadController.canLoadAd());
        // Records a request now, which closes the gate at once.
        AssistantPrefs.getInstance().markRequested();
        assertFalse(AdLoadController.canLoadAd());
    }
}
