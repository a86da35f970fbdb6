/*
 * Each reportPair call builds a new reporter, puts the header and detail bytes in that order, and
 * sends it at once, so no state is shared between calls.
 */
package com.special.assistant.stats;

import com.special.assistant.StringDecoder;
import com.special.kinfoc.BaseEventReport;

/**
 * Utility for reporting paired-byte statistics.
 */
public class PairStatReporter extends BaseEventReport {

    public PairStatReporter() {
        super(StringDecoder.decode(""));
    }

    public static void reportPair(byte header, byte detail) {
        PairStatReporter reporter = new PairStatReporter();
        reporter.put(StringDecoder.decode(""), header);
        reporter.put(StringDecoder.decode(""), detail);
        reporter.send();
    }
}
