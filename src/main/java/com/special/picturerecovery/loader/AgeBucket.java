/*
 * Tests a file's age in milliseconds against fixed inclusive limits. The buckets overlap rather
 * than split the range: an age of 2 hours passes buckets 1 to 4 and 6 to 8, but not 5.
 */
package com.special.picturerecovery.loader;

// Age windows of a picture (ms since last change): buckets 1-4 by days, buckets 5-8 by hours
public class AgeBucket {
    private static final long HOUR = 3600 * 1000L;
    /**
     * DAY is 86,400,000 ms.
     */
    private static final long DAY = 24 * HOUR;

    public static boolean isWithinWindow(long ageMs) {
        // Uses the same 30-day limit as inBucket4, just as inBucket1 and inBucket8 both use one
        // day; a negative age passes every test.
        return ageMs <= 30 * DAY;
    }

    public static boolean inBucket1(long ageMs) {
        return ageMs <= DAY;
    }

    public static boolean inBucket2(long ageMs) {
        return ageMs <= 3 * DAY;
    }

    public static boolean inBucket3(long ageMs) {
        return ageMs <= 7 * DAY;
    }

    public static boolean inBucket4(long ageMs) {
        return ageMs <= 30 * DAY;
    }

    public static boolean inBucket5(long ageMs) {
        return ageMs <= HOUR;
    }

    public static boolean inBucket6(long ageMs) {
        return ageMs <= 6 * HOUR;
    }

    public static boolean inBucket7(long ageMs) {
        return ageMs <= 12 * HOUR;
    }

    public static boolean inBucket8(long ageMs) {
        return ageMs <= DAY;
    }
}
