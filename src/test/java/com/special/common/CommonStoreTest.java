/*
 * Checks AppPrefs typed reads when a key holds a value of another type. Mismatched reads return
 * the caller's default instead of failing, and a later put of another type replaces the old value.
 */
package com.special.common;

import com.special.common.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonStoreTest {

    @Test
    public void readOfKeyHoldingAnotherTypeGivesDefault() {
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.putBoolean("", true);
        // The key holds a boolean, so the long, int and string reads return their defaults 7, 3
        // and "d".
        assertEquals(7L, prefs.getLong("", 7L));
        assertEquals(3, prefs.getInt("", 3));
        assertEquals("d", prefs.getString("", "d"));
        assertTrue(prefs.getBoolean("", false));
        // Storing an int under the same key replaces the boolean: the int read gives 5 and the
        // boolean read falls back to false.
        prefs.putInt("", 5);
        assertEquals(5, prefs.getInt("", 3));
        assertFalse(prefs.getBoolean("", false));
    }
}
