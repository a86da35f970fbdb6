/*
 * Sends four-byte records of category, first value, second value and a constant 1. Each record
 * uses its own reporter, and begin starts it before any field is put. report is reportWithExtra
 * with the second value set to 0. Ints are narrowed to bytes, so 256 is sent as 0.
 */
package com.special.assistant.stats;

import com.special.assistant.StringDecoder;
import com.special.kinfoc.BaseEventReport;

/**
 * Utility class for reporting interaction statistics.
 */
public class StatReporter extends BaseEventReport {

    private StatReporter() {
        super(StringDecoder.decode(""));
    }

    /**
     * Report a statistic with two values; the extra value is 0.
     */
    public static void report(int category, int value1) {
        reportWithExtra(category, value1, 0);
    }

    public static void reportWithExtra(int category, int value1, int value2) {
        StatReporter reporter = new StatReporter();
        reporter.begin();
        reporter.put(StringDecoder.decode(""), (byte) category);
        reporter.put(StringDecoder.decode(""), (byte) value1);
        reporter.put(StringDecoder.decode(""), (byte) value2);
        reporter.put(StringDecoder.decode(""), (byte) 1);
        reporter.send();
    }
}
