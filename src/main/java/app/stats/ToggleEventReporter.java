package app.stats;

import app.ads.StringResolver;

import com.special.kinfoc.BaseEventReport;

public class ToggleEventReporter extends BaseEventReport {

    public ToggleEventReporter() {
        super(StringResolver.decode(""));
    }

    @Override
    public void reset() {
        setByte(StringResolver.decode(""), (byte) 0);
        setByte(StringResolver.decode(""), (byte) 0);
    }

    public static void reportToggle(byte type) {
        ToggleEventReporter event = new ToggleEventReporter();
        event.setByte(StringResolver.decode(""), type);
        event.setByte(StringResolver.decode(""), (byte) 1);
        event.report();
    }
}
