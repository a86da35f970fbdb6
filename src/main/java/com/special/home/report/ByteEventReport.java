/*
 * Builds and sends byte-valued events through the shared event-report base class. Each static
 * helper creates a fresh report, fills one, two or three fields with its arguments and sends it at
 * once.
 */
package com.special.home.report;

import com.special.home.StringDecoder;
import com.special.kinfoc.BaseEventReport;

public class ByteEventReport extends BaseEventReport {
    
    public ByteEventReport() {
        super(StringDecoder.decrypt(""));
    }
    
    /**
     * Replaces the base defaults with three byte fields set to zero, since super.addDefaults is
     * not called.
     */
    @Override
    public void addDefaults() {
        put(StringDecoder.decrypt(""), (byte) 0);
        put(StringDecoder.decrypt(""), (byte) 0);
        put(StringDecoder.decrypt(""), (byte) 0);
    }
    
    /**
     * Each helper builds a new report, so no values carry over between sends.
     */
    public static void sendOne(byte b1) {
        ByteEventReport report = new ByteEventReport();
        report.put(StringDecoder.decrypt(""), b1);
        report.send();
    }
    
    public static void sendTwo(byte b1, byte b2) {
        ByteEventReport report = new ByteEventReport();
        report.put(StringDecoder.decrypt(""), b1);
        report.put(StringDecoder.decrypt(""), b2);
        report.send();
    }
    
    public static void sendThree(byte b1, byte b2, byte b3) {
        ByteEventReport report = new ByteEventReport();
        report.put(StringDecoder.decrypt(""), b1);
        report.put(StringDecoder.decrypt(""), b2);
        report.put(StringDecoder.decrypt(""), b3);
        report.send();
    }
}
