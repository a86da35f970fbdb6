/*
 * Sends a report event whose four byte fields get zero defaults through addDefaults. Each static
 * helper writes a fixed first value, 2 for reportTriple or 1 for reportPair, followed by its
 * arguments, then sends.
 */
package app.stats;

import app.ads.StringResolver;

import com.special.kinfoc.BaseEventReport;

public class StatsEventReporter extends BaseEventReport {

    public StatsEventReporter() {
        super(StringResolver.decode(""));
    }

    @Override
    public void addDefaults() {
        put(StringResolver.decode(""), (byte) 0);
        put(StringResolver.decode(""), (byte) 0);
        put(StringResolver.decode(""), (byte) 0);
        put(StringResolver.decode(""), (byte) 0);
    }

    public static void reportTriple(byte ac, byte pop, byte temp) {
        StatsEventReporter event = new StatsEventReporter();
        event.put(StringResolver.decode(""), (byte) 2);
        // The arguments are written in the order pop, ac, temp, which differs from the parameter
        // order.
        event.put(StringResolver.decode(""), pop);
        event.put(StringResolver.decode(""), ac);
        event.put(StringResolver.decode(""), temp);
        event.send();
    }

    public static void reportPair(byte osType, byte exception) {
        StatsEventReporter event = new StatsEventReporter();
        event.put(StringResolver.decode(""), (byte) 1);
        event.put(StringResolver.decode(""), osType);
        event.put(StringResolver.decode(""), exception);
        event.send();
    }
}
