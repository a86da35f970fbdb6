package app.stats;

import app.ads.StringResolver;

import com.special.kinfoc.BaseEventReport;

public class StatsEventReporter extends BaseEventReport {

    public StatsEventReporter() {
        super(StringResolver.decode(""));
    }

    @Override
    public void reset() {
        setByte(StringResolver.decode(""), (byte) 0);
        setByte(StringResolver.decode(""), (byte) 0);
        setByte(StringResolver.decode(""), (byte) 0);
        setByte(StringResolver.decode(""), (byte) 0);
    }

    public static void reportTriple(byte ac, byte pop, byte temp) {
        StatsEventReporter event = new StatsEventReporter();
        event.setByte(StringResolver.decode(""), (byte) 2);
        event.setByte(StringResolver.decode(""), pop);
        event.setByte(StringResolver.decode(""), ac);
        event.setByte(StringResolver.decode(""), temp);
        event.report();
    }

    public static void reportPair(byte osType, byte exception) {
        StatsEventReporter event = new StatsEventReporter();
        event.setByte(StringResolver.decode(""), (byte) 1);
        event.setByte(StringResolver.decode(""), osType);
        event.setByte(StringResolver.decode(""), exception);
        event.report();
    }
}
