package com.special.home.report;

import com.special.home.StringDecoder;
import com.special.kinfoc.BaseEventReport;

public class PairEventReport extends BaseEventReport {
    
    /**
     * Both keys are decoded once when the class loads.
     */
    private static final String KEY_FIRST = StringDecoder.decrypt("");
    private static final String KEY_SECOND = StringDecoder.decrypt("");
    
    public PairEventReport() {
        super(StringDecoder.decrypt(""));
    }
    
    @Override
    public void addDefaults() {
        // Delegates to the base defaults unchanged.
        super.addDefaults();
    }
    
    public PairEventReport setFirst(byte value) {
        put(KEY_FIRST, value);
        return this;
    }
    
    public PairEventReport setSecond(byte value) {
        put(KEY_SECOND, value);
        return this;
    }
}
