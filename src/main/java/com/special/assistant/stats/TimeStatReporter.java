/*
 * Sends five-byte records of category, value, current hour, extra and network code. Each call
 * builds a new reporter and starts it with begin before putting the fields. report passes 0 as the
 * extra, and all ints are narrowed to bytes.
 */
package com.special.assistant.stats;

import com.cmcm.ad.data.common.util.net.NetworkUtil;
import com.special.assistant.StringDecoder;
import com.special.base.application.BaseApplication;
import com.special.kinfoc.BaseEventReport;

import java.util.Calendar;

/**
 * Utility class for reporting time-embedded interaction statistics.
 * Automatically includes the current hour and network type into the log.
 */
public class TimeStatReporter extends BaseEventReport {

    private TimeStatReporter() {
        super(StringDecoder.decode(""));
    }

    /**
     * Report a time-based statistic.
     */
    public static void report(int category, int value) {
        reportWithExtra(category, value, 0);
    }

    public static void reportWithExtra(int category, int value, int extra) {
        TimeStatReporter reporter = new TimeStatReporter();
        reporter.begin();
        reporter.put(StringDecoder.decode(""), (byte) category);
        reporter.put(StringDecoder.decode(""), (byte) value);
        // The hour comes from the device clock in the default time zone and ranges from 0 to 23,
        // so a report made at 14:30 local time carries 14.
        reporter.put(StringDecoder.decode(""), (byte) getHourOfDay());
        reporter.put(StringDecoder.decode(""), (byte) extra);
        reporter.put(StringDecoder.decode(""), (byte) getNetworkCode());
        reporter.send();
    }

    private static int getHourOfDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Returns 2, 4, 8 or 16 for the first of four network type strings that matches, else 0; this
     * is the same mapping AdStatReporter uses.
     */
    private static int getNetworkCode() {
        String netType = NetworkUtil.getNetworkType(BaseApplication.getContext(),
                StringDecoder.decode(""));
        if (netType.equals(StringDecoder.decode(""))) {
            return 2;
        } else if (netType.equals(StringDecoder.decode(""))) {
            return 4;
        } else if (netType.equals(StringDecoder.decode(""))) {
            return 8;
        } else if (netType.equals(StringDecoder.decode(""))) {
            return 16;
        }
        return 0;
    }
}
