/*
 * Status bar helpers: reads the system status bar height, and sets the window's status bar colour
 * while optionally making a root view fit system windows.
 */
package com.special.utils;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class StatusBarUtils {

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the framework dimen by name. getIdentifier returns 0 when the resource is
        // absent, and this method turns that into a height of 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Colours the status bar with a colour resource and keeps the root view below it. */
    public static void setColor(Activity activity, View root, int colorRes) {
        setRootColor(activity, root, ContextCompat.getColor(activity, colorRes));
    }

    public static void setRootColor(Activity activity, View root, int color) {
        activity.getWindow().setStatusBarColor(color);
        if (root != null) {
            // Lets the system insets pad the root, so its content is not drawn under the coloured
            // bar. A null root only changes the colour.
            root.setFitsSystemWindows(true);
        }
    }
}
