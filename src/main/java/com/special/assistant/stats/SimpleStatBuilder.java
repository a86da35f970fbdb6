package com.special.assistant.stats;

import com.special.assistant.StringDecoder;
import com.special.kinfoc.BaseEventReport;

/**
 * Simple builder for constructing single-byte interaction statistics entries.
 */
public class SimpleStatBuilder extends BaseEventReport {

    public SimpleStatBuilder() {
        super(StringDecoder.decode(""));
        withValue((byte) 0);
    }

    /**
     * Set the single stat value field.
     */
    public SimpleStatBuilder withValue(byte value) {
        put(StringDecoder.decode(""), value);
        return this;
    }
}
