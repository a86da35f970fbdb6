package com.special.common;

import com.special.common.report.AdReporter;
import com.special.common.report.StatsCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportRowTest {

    private static String lastLogLine() {
        return ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).msg;
    }

    @Test
    public void adRowCarriesEveryColumn() {
        AdReporter.report("slot-x", (byte) 13, (byte) 3, (byte) 3, (byte) 2, 0, -2);
        String row = lastLogLine();
        assertTrue(row, row.contains("ad_event"));
        assertTrue(row, row.contains("slot-x"));
        assertTrue(row, row.contains("-2"));
    }

    @Test
    public void functionRowCarriesReason() {
        StatsCollector.report((byte) 4, 9, 5, 33, "why");
        String row = lastLogLine();
        assertTrue(row, row.contains("function_event"));
        assertTrue(row, row.contains("33"));
        assertTrue(row, row.contains("why"));
    }
}
