package com.special.home.report;

import com.special.home.StringDecoder;
import com.special.kinfoc.BaseEventReport;

public class SimpleEventReport extends BaseEventReport {
    
    public SimpleEventReport() {
        super(StringDecoder.decrypt(""));
    }
    
    private SimpleEventReport putFirst(byte value) {
        put(StringDecoder.decrypt(""), value);
        return this;
    }
    
    private SimpleEventReport putSecond(byte value) {
        put(StringDecoder.decrypt(""), value);
        return this;
    }
    
    /**
     * Both fields are always set, so no send leaves either out.
     */
    public static void sendPair(byte first, byte second) {
        new SimpleEventReport()
                .putFirst(first)
                .putSecond(second)
                .send();
    }
}
