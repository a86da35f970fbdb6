package com.special.common.stat;

import com.special.kinfoc.BaseEventReport;

/**
 * 页面展示上报: 页面编号.
 */
public class ScreenReporter extends BaseEventReport {

    public ScreenReporter() {
        super("screen_event");
    }

    public static void report(int screen) {
        ScreenReporter reporter = new ScreenReporter();
        reporter.put("screen", screen);
        reporter.send();
    }
}
