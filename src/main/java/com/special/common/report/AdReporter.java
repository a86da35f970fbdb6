/*
 * Ad event reporting built on BaseEventReport: each call creates a new reporter, puts slot, scene,
 * type, action, step, time, code and message under decoded field names in that order, then sends
 * it. The shorter overloads fill code with 0 and message with an empty string.
 */
package com.special.common.report;

import com.special.home.StringDecoder;
import com.special.kinfoc.BaseEventReport;

/**
 * 广告事件上报: 广告位, 场景, 类型, 动作, 步骤, 耗时, 错误码, 错误信息.
 */
public class AdReporter extends BaseEventReport {

    public AdReporter() {
        // The report's table name comes from StringDecoder.decrypt, as does every field name
        // below.
        super(StringDecoder.decrypt(""));
    }

    public static void report(String slot, byte scene, byte type, byte action, byte step, int time) {
        report(slot, scene, type, action, step, time, 0, "");
    }

    public static void report(String slot, byte scene, byte type, byte action, byte step, int time, int code) {
        report(slot, scene, type, action, step, time, code, "");
    }

    public static void report(String slot, byte scene, byte type, byte action, byte step, int time, String message) {
        report(slot, scene, type, action, step, time, 0, message);
    }

    public static void report(String slot, byte scene, byte type, byte action, byte step, int time, int code, String message) {
        AdReporter reporter = new AdReporter();
        reporter.put(StringDecoder.decrypt(""), slot);
        reporter.put(StringDecoder.decrypt(""), scene);
        reporter.put(StringDecoder.decrypt(""), type);
        reporter.put(StringDecoder.decrypt(""), action);
        reporter.put(StringDecoder.decrypt(""), step);
        reporter.put(StringDecoder.decrypt(""), time);
        reporter.put(StringDecoder.decrypt(""), code);
        reporter.put(StringDecoder.decrypt(""), message);
        // Each call sends once, and the reporter is never reused.
        reporter.send();
    }
}
