package com.special.base.event.report;

import com.special.kinfoc.BaseEventReport;

/**
 * 广告统计上报: 类型, 动作, 是否应用类广告, 应用状态.
 */
public class AdStatReporter extends BaseEventReport {

    public AdStatReporter() {
        super("ad_stat");
    }

    public static void report(byte type, byte action) {
        reportWithAppInfo(type, action, false, (byte) 0);
    }

    public static void reportWithAppInfo(byte type, byte action, boolean isApp, byte appStatus) {
        AdStatReporter reporter = new AdStatReporter();
        reporter.put("type", type);
        reporter.put("action", action);
        reporter.put("is_app", (byte) (isApp ? 1 : 0));
        reporter.put("app_status", appStatus);
        reporter.send();
    }
}
