package app.ads;

import com.special.kinfoc.BaseEventReport;

public class EventReporter extends BaseEventReport {

    public EventReporter() {
        super("ad_event");
    }

    public static void report(byte action, byte type) {
        EventReporter event = new EventReporter();
        event.put("action", action);
        event.put("type", type);
        event.send();
    }
}
