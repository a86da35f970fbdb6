package com.special.home.report;

import com.special.home.StringDecoder;
import com.special.kinfoc.BaseEventReport;

public class TripleFieldReport extends BaseEventReport {
    
    public TripleFieldReport() {
        super(StringDecoder.decrypt(""));
        // The constructor runs addDefaults itself and then sets type to zero, so a new report has
        // a type value even when setType is never called.
        addDefaults();
        setType((byte) 0);
    }
    
    public TripleFieldReport setType(byte value) {
        put(StringDecoder.decrypt(""), value);
        return this;
    }
    
    public TripleFieldReport setLevel(byte value) {
        put(StringDecoder.decrypt(""), value);
        return this;
    }
    
    public TripleFieldReport setFlag(byte value) {
        put(StringDecoder.decrypt(""), value);
        return this;
    }
    
    public static void sendTriple(byte type, byte level, byte flag) {
        new TripleFieldReport()
                .setType(type)
                .setLevel(level)
                .setFlag(flag)
                .send();
    }
}
