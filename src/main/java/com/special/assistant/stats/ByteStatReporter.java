/*
 * Sends four-field records made of a category byte, two value bytes and an int type. reportMixed
 * fixes the type at 0 and reportTyped fixes the category at 3. Both narrow their values to bytes,
 * so 300 is sent as 44.
 */
package com.special.assistant.stats;

import com.special.assistant.StringDecoder;
import com.special.kinfoc.BaseEventReport;

/**
 * Utility for reporting four-field interaction statistics.
 */
public class ByteStatReporter extends BaseEventReport {

    public ByteStatReporter() {
        super(StringDecoder.decode(""));
        begin();
    }

    public static void reportMixed(byte category, int value1, int value2) {
        reportFields(category, (byte) value1, 0, (byte) value2);
    }

    public static void reportTyped(int type, int value1, int value2) {
        reportFields((byte) 3, (byte) value1, type, (byte) value2);
    }

    public static void reportFields(byte category, byte value1, int type, byte value2) {
        ByteStatReporter reporter = new ByteStatReporter();
        reporter.put(StringDecoder.decode(""), category);
        reporter.put(StringDecoder.decode(""), value1);
        reporter.put(StringDecoder.decode(""), type);
        reporter.put(StringDecoder.decode(""), value2);
        reporter.send();
    }
}
