/*
 * Checks that the first BoostCard shows a red dot with a memory percent subtitle and that a second
 * card does not. The once-only state outlives the first instance.
 */
package com.special.home.card.item;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.special.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BoostCardTest {

    @Test
    public void redDotWithMemoryPercentIsShownOnlyOnce() {
        Context context = RuntimeEnvironment.getApplication();

        BoostCard first = new BoostCard(context);
        // Fills the subtitle format with a capture group, so the pattern matches the subtitle and
        // captures the number in its place.
        Matcher percent = Pattern.compile(context.getString(R.string.process_sub_red, "(\\d+)")).matcher(first.getSubtitle());
        assertTrue(first.hasRedDot());
        // matches() must succeed before group(1) can be read.
        assertTrue(percent.matches());
        int value = Integer.parseInt(percent.group(1));
        // The percent must lie between 50 and 75 inclusive.
        assertTrue(value >= 50 && value <= 75);

        BoostCard second = new BoostCard(context);
        assertFalse(second.hasRedDot());
    }
}
