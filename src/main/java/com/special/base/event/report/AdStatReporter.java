/*
 * Every call builds a fresh report, puts the type, the action, the app flag as 1 or 0 and the app
 * status, then sends it.
 */
package com.special.base.event.report;

import com.special.home.StringDecoder;
import com.special.kinfoc.BaseEventReport;

/**
 * 广告统计上报: 类型, 动作, 是否应用类广告, 应用状态.
 */
public class AdStatReporter extends BaseEventReport {

    public AdStatReporter() {
        super(StringDecoder.decrypt(""));
    }

    public static void report(byte type, byte action) {
        // Defaults to a non-app ad with status 0.
        reportWithAppInfo(type, action, false, (byte) 0);
    }

    public static void reportWithAppInfo(byte type, byte action, boolean isApp, byte appStatus) {
        AdStatReporter reporter = new AdStatReporter();
        reporter.put(StringDecoder.decrypt(""), type);
        reporter.put(StringDecoder.decrypt(""), action);
        reporter.put(StringDecoder.decrypt(""), (byte) (isApp ? 1 : 0));
        reporter.put(StringDecoder.decrypt(""), appStatus);
        reporter.send();
    }
}
