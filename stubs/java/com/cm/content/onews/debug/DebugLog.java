// Stand-in for the debug logger of the news SDK (com.cm.content.onews), which is not served anywhere.
// One class for the four names the news code used; it writes to android.util.Log when enabled.
package com.cm.content.onews.debug;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "ONews";
    public static boolean enabled = false;

    public static void debug(String msg) {
        log(msg, Log.DEBUG);
    }

    public static void log(String msg) {
        log(msg, Log.VERBOSE);
    }

    public static void log(String msg, int level) {
        if (enabled) Log.println(level, TAG, String.valueOf(msg));
    }

    public static void logFormat(String msg) {
        log(msg, Log.INFO);
    }

    public static String print(Object obj, String text, String label, int level) {
        String s = (obj != null ? obj + " " : "") + label + text;
        log(s, level);
        return s;
    }

    public static void printStackTrace(StackTraceElement[] trace) {
        if (trace == null) return;
        for (StackTraceElement e : trace) log(String.valueOf(e), Log.WARN);
    }
}
