/*
 * Page-view reporting: report creates a new reporter, puts the screen number under a decoded field
 * name and sends it once.
 */
package com.special.common.stat;

import com.special.home.StringDecoder;
import com.special.kinfoc.BaseEventReport;

/**
 * 页面展示上报: 页面编号.
 */
public class ScreenReporter extends BaseEventReport {

    public ScreenReporter() {
        super(StringDecoder.decrypt(""));
    }

    public static void report(int screen) {
        ScreenReporter reporter = new ScreenReporter();
        reporter.put(StringDecoder.decrypt(""), screen);
        reporter.send();
    }
}
