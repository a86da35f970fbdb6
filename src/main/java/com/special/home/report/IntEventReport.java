package com.special.home.report;

import com.special.home.StringDecoder;
import com.special.kinfoc.BaseEventReport;

public class IntEventReport extends BaseEventReport {
    
    public IntEventReport() {
        super(StringDecoder.decrypt(""));
    }
    
    @Override
    public void addDefaults() {
        // Delegates to the base defaults unchanged.
        super.addDefaults();
    }
    
    public IntEventReport setFlag(byte value) {
        put(StringDecoder.decrypt(""), value);
        return this;
    }
    
    public IntEventReport setCount(int value) {
        put(StringDecoder.decrypt(""), value);
        return this;
    }
    
    public IntEventReport setIndex(int value) {
        put(StringDecoder.decrypt(""), value);
        return this;
    }
}
