package com.special.assistant.stats;

import com.special.assistant.StringDecoder;
import com.special.kinfoc.BaseEventReport;

/**
 * Builder for constructing byte-level interaction statistics entries.
 */
public class StatBuilder extends BaseEventReport {

    public StatBuilder() {
        super(StringDecoder.decode(""));
        begin();
        withFirst((byte) 0);
        withSecond((byte) 0);
        withThird((byte) 0);
    }

    /**
     * Set the first stat field.
     */
    public StatBuilder withFirst(byte value) {
        put(StringDecoder.decode(""), value);
        return this;
    }

    /**
     * Set the second stat field.
     */
    public StatBuilder withSecond(byte value) {
        put(StringDecoder.decode(""), value);
        return this;
    }

    /**
     * Set the third stat field.
     */
    public StatBuilder withThird(byte value) {
        put(StringDecoder.decode(""), value);
        return this;
    }

    /**
     * Convenience method: build and send an entry with the first and third fields set.
     */
    public static void reportTwoBytes(byte first, byte third) {
        new StatBuilder().withFirst(first).withThird(third).send();
    }

    /**
     * Convenience method: build and send a three-byte stat entry.
     */
    public static void reportThreeBytes(byte first, byte second, byte third) {
        new StatBuilder().withFirst(first).withSecond(second).withThird(third).send();
    }

    /**
     * Convert an ordinal code to its byte representation.
     */
    public static byte toByteCode(int code) {
        byte result = 1;
        switch (code) {
            case 2:
                result = 2;
                break;
            case 3:
                result = 3;
                break;
            case 4:
                result = 4;
                break;
            case 5:
                result = 5;
                break;
            default:
                result = 1;
                break;
        }
        return result;
    }
}
