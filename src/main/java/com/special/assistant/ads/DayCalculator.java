/*
 * Turns a date string into a day count relative to now, and returns -1 when the string can't be
 * parsed.
 */
package com.special.assistant.ads;

import com.special.assistant.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Computes the number of days until a given date
 */

public class DayCalculator {
    private static final String logTag = StringDecoder.decode("");

    public static int daysUntil(final String date) {
        Logger.log(logTag,
                StringDecoder.decode("") + date);
        SimpleDateFormat formatter =  new SimpleDateFormat(StringDecoder.decode(""));
        Date nowDate;
        Date gotDate;
        long diff;
        try {
            gotDate = formatter.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(gotDate);

            Logger.log(logTag,
                    StringDecoder.decode("") + cal.get(Calendar.YEAR)
                            + StringDecoder.decode("") + cal.get(Calendar.MONTH));
            nowDate = new Date(System.currentTimeMillis());
            // Counts whole days, floored, from now to the parsed date, and adds one on return. For
            // example, 36 hours ahead gives 1.5, floored to 1 and returned as 2. Twelve hours ago
            // gives -0.5, floored to -1 and returned as 0.
            diff = (long) Math.floor((gotDate.getTime() - nowDate.getTime()) / (1000d * 60 * 60 * 24));
        } catch (ParseException e) {
            Logger.log(logTag,
                    StringDecoder.decode(""));
            return -1;
        }

        return ((int) diff) + 1;
    }

    private static long pendingCheckTime = 0L;
    private static long pendingNotifyTime = 0L;
}
