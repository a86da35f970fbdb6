/*
 * Looks up an installed package's icon and label through PackageManager, giving null for the icon
 * or an empty string for the name when the package is not found.
 */
package com.special.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class AppInfoUtils {

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            // The label needs the ApplicationInfo first, and getApplicationLabel falls back to the
            // package name when no label is set.
            return manager.getApplicationLabel(manager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
