package com.special.home.report;

import com.special.home.StringDecoder;
import com.special.kinfoc.BaseEventReport;

public class KeyedEventReport extends BaseEventReport {
    
    /**
     * Keys are decoded once at class load and shared by all three helpers.
     */
    private static final String KEY_COUNT = StringDecoder.decrypt("");
    private static final String KEY_FLAG = StringDecoder.decrypt("");
    private static final String KEY_LEVEL = StringDecoder.decrypt("");
    
    public KeyedEventReport() {
        super(StringDecoder.decrypt(""));
    }
    
    @Override
    public void addDefaults() {
        super.addDefaults();
    }
    
    public static void sendFlag(byte flag) {
        KeyedEventReport report = new KeyedEventReport();
        report.put(KEY_COUNT, (byte) 0);
        report.put(KEY_LEVEL, (byte) 0);
        report.put(KEY_FLAG, flag);
        report.send();
    }
    
    public static void sendCount(int count) {
        KeyedEventReport report = new KeyedEventReport();
        // Count and level go in as ints when supplied but as byte zeros otherwise, so a key's
        // value type depends on which helper sent it.
        report.put(KEY_COUNT, count);
        report.put(KEY_LEVEL, (byte) 0);
        report.put(KEY_FLAG, (byte) 0);
        report.send();
    }
    
    public static void sendLevel(int level) {
        KeyedEventReport report = new KeyedEventReport();
        report.put(KEY_COUNT, (byte) 0);
        report.put(KEY_LEVEL, level);
        report.put(KEY_FLAG, (byte) 0);
        report.send();
    }
}
