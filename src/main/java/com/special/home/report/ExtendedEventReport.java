package com.special.home.report;

import com.special.base.application.BaseApplication;
import com.special.home.StringDecoder;
import com.special.kinfoc.BaseEventReport;
import com.special.utils.ChannelUtils;

public class ExtendedEventReport extends BaseEventReport {
    
    public ExtendedEventReport() {
        super(StringDecoder.decrypt(""));
    }
    
    private ExtendedEventReport putType(byte value) {
        put(StringDecoder.decrypt(""), value);
        return this;
    }
    
    private ExtendedEventReport putChannel() {
        put(StringDecoder.decrypt(""),
                (byte) ChannelUtils.getChannelCode(BaseApplication.getContext()));
        return this;
    }
    
    private ExtendedEventReport putLevel(byte value) {
        put(StringDecoder.decrypt(""), value);
        return this;
    }
    
    private ExtendedEventReport putCount(int value) {
        // Count is the only field here put as an int rather than a byte.
        put(StringDecoder.decrypt(""), value);
        return this;
    }
    
    private ExtendedEventReport putFlag(byte value) {
        put(StringDecoder.decrypt(""), value);
        return this;
    }
    
    private ExtendedEventReport putMode(byte value) {
        put(StringDecoder.decrypt(""), value);
        return this;
    }
    
    public static void sendAll(byte type, byte level, int count, byte flag) {
        new ExtendedEventReport()
                .putType(type)
                .putChannel()
                .putLevel(level)
                .putCount(count)
                .putFlag(flag)
                .putMode((byte) 0)
                .send();
    }
}
