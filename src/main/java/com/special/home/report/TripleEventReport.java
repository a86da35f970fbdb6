package com.special.home.report;

import com.special.home.StringDecoder;
import com.special.kinfoc.BaseEventReport;

public class TripleEventReport extends BaseEventReport {
    
    public TripleEventReport() {
        super(StringDecoder.decrypt(""));
    }
    
    @Override
    public void addDefaults() {
        // Replaces the base defaults instead of extending them, since super.addDefaults is not
        // called.
        put(StringDecoder.decrypt(""), (byte) 0);
        put(StringDecoder.decrypt(""), (byte) 0);
        put(StringDecoder.decrypt(""), (byte) 0);
    }
    
    public static void sendTriple(byte val1, byte val2, byte val3) {
        TripleEventReport report = new TripleEventReport();
        report.put(StringDecoder.decrypt(""), val1);
        report.put(StringDecoder.decrypt(""), val2);
        report.put(StringDecoder.decrypt(""), val3);
        report.send();
    }
}
