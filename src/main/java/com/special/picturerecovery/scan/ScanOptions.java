/*
 * An ItemRecord of type 6 spanning 4 that holds scan level and mode; the first instance created
 * while the stored flag is true gets level 5, and later ones keep level 2.
 */
package com.special.picturerecovery.scan;

import com.special.common.prefs.AppPrefs;
import com.special.picturerecovery.StringDecoder;

public class ScanOptions extends ItemRecord {
    public int level = 2;

    public int mode = 2;
    private static boolean enabled;

    public ScanOptions() {
        itemType = 6;
        spanSize = 4;
        enabled = AppPrefs.getInstance().getBoolean(StringDecoder.decode(""), true);
        if (enabled) {
            level = 5;
            // Only applies once: the flag is cleared after first use
            AppPrefs.getInstance().putBoolean(StringDecoder.decode(""), false);
        }
    }
}
