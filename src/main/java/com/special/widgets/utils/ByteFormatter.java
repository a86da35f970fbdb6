/*
 * Formats times and byte counts for display. formatSize picks GB, MB or KB by binary thresholds
 * and hands the MB case to toMegabytes.
 */
package com.special.widgets.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ByteFormatter {

    /** The time of day of a moment, e.g. "14:05". */
    public static String formatTime(long time) {
        // A new SimpleDateFormat is made on each call because instances are not thread-safe. The
        // result follows the device locale and default time zone.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static float toMegabytes(long bytes) {
        return bytes / 1024f / 1024f;
    }

    public static String formatSize(long bytes) {
        // Uses binary units with one decimal, and Locale.US for a dot separator. For example, 1536
        // gives "1.5KB", 1572864 gives "1.5MB", and 0 gives "0.0KB".
        if (bytes >= 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fGB", bytes / 1024f / 1024f / 1024f);
        }
        if (bytes >= 1024L * 1024) {
            return String.format(Locale.US, "%.1fMB", toMegabytes(bytes));
        }
        return String.format(Locale.US, "%.1fKB", bytes / 1024f);
    }
}
