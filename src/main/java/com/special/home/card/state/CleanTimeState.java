/*
 * Static helpers that CleanCard's subtitle logic calls. They answer clean-timing questions from
 * the last clean time stored in AppPrefs, and report the cleanable size from an ICleanProvider
 * looked up through ARouter.
 */
package com.special.home.card.state;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.prefs.AppPrefs;
import com.special.connector.clean.ICleanProvider;
import com.special.home.StringDecoder;

public class CleanTimeState {
    public static boolean isOverThreeDays() {
        // 259,200,000 ms is 3 × 86,400,000, or three days.
        return isOverInterval(259200000L);
    }

    private static boolean isOverInterval(long interval) {
        long last = AppPrefs.getInstance().getLastCleanTime();
        // A missing clean time counts as past any interval.
        if (last == 0) return true;

        long currentTime = System.currentTimeMillis();
        return currentTime - last > interval;
    }

    public static long getCleanableSize() {
        ICleanProvider cleanProvider = ARouter.getInstance().navigation(ICleanProvider.class);
        // Returns 0 when no provider is registered, which keeps CleanCard at or below its 10 MB
        // size threshold.
        return cleanProvider != null ? cleanProvider.getCleanableSize() : 0;
    }

    public static boolean hasRecordedClean() {
        return AppPrefs.getInstance().getLastCleanTime() != 0;
    }

    // True when no clean time is stored or the last clean lies within three days
    public static boolean isCleanOverdue() {
        long last = AppPrefs.getInstance().getLastCleanTime();
        if (last == 0) return true;

        long currentTime = System.currentTimeMillis();
        // The int product is 259,200,000, which is within int range, and is then widened to long.
        long intervalMillis = 3 * 24 * 60 * 60 * 1000;
        return (currentTime - AppPrefs.getInstance().getLastCleanTime()) <= intervalMillis;
    }
}
