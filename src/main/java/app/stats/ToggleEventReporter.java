/*
 * Sends a report event with two zero-valued byte defaults from addDefaults; reportToggle writes
 * the given type and a constant 1, then sends it.
 */
package app.stats;

import app.ads.StringResolver;

import com.special.kinfoc.BaseEventReport;

public class ToggleEventReporter extends BaseEventReport {

    public ToggleEventReporter() {
        super(StringResolver.decode(""));
    }

    @Override
    public void addDefaults() {
        put(StringResolver.decode(""), (byte) 0);
        put(StringResolver.decode(""), (byte) 0);
    }

    public static void reportToggle(byte type) {
        ToggleEventReporter event = new ToggleEventReporter();
        event.put(StringResolver.decode(""), type);
        event.put(StringResolver.decode(""), (byte) 1);
        event.send();
    }
}
