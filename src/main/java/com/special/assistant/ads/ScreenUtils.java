/*
 * Stateless queries on the current configuration, the power state and the display size.
 */
package com.special.assistant.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.os.PowerManager;

public class ScreenUtils {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Reports the screen as off when the power service is unavailable.
        return powerManager != null && powerManager.isInteractive();
    }

    public static int getScreenHeight(Context context) {
        // Measured in pixels for the current orientation, so the value changes on rotation.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
