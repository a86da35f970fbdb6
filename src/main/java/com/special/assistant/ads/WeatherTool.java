/*
 * Turns a PM2.5 reading into one of six bands, then into that band's label or into a rounded
 * background filled with the band's colour.
 */
package com.special.assistant.ads;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.special.assistant.StringDecoder;


public class WeatherTool {
    private static final int[] PM25_LIMITS = {50, 100, 150, 200, 300};
    private static final String[] PM25_LEVELS = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    private static final int[] PM25_COLORS = {0xFF4CAF50, 0xFFCDDC39, 0xFFFF9800, 0xFFF44336, 0xFF9C27B0, 0xFF7B1FA2};

    public static String getPm25Level(int pm25) {
        return PM25_LEVELS[levelOf(pm25)];
    }

    public static Drawable getPm25Background(int pm25) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(8);
        drawable.setColor(PM25_COLORS[levelOf(pm25)]);
        return drawable;
    }

    private static int levelOf(int pm25) {
        int level = 0;
        // Counts the limits the reading strictly exceeds: 120 passes 50 and 100 and stops at 150,
        // giving band 2; exactly 50 gives band 0; anything above 300 gives band 5.
        while (level < PM25_LIMITS.length && pm25 > PM25_LIMITS[level]) {
            level++;
        }
        return level;
    }
}
