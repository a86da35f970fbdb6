/*
 * Builds, fills and sends a fresh event on every report call, with the action byte and then the
 * type byte under decoded keys.
 */
package app.ads;

import com.special.kinfoc.BaseEventReport;

public class EventReporter extends BaseEventReport {

    public EventReporter() {
        super(StringResolver.decode(""));
    }

    public static void report(byte action, byte type) {
        EventReporter event = new EventReporter();
        event.put(StringResolver.decode(""), action);
        event.put(StringResolver.decode(""), type);
        event.send();
    }
}
