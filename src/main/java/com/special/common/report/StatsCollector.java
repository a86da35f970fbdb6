/*
 * Feature event reporting: each report call creates a fresh collector, puts action, scene, source,
 * reason and message under decoded field names, then sends it once.
 */
package com.special.common.report;

import com.special.home.StringDecoder;
import com.special.kinfoc.BaseEventReport;

/**
 * 功能事件上报: 动作, 场景, 来源, 原因, 附加信息.
 */
public class StatsCollector extends BaseEventReport {

    public StatsCollector() {
        super(StringDecoder.decrypt(""));
    }

    public static void report(byte action, int scene, int source, int reason) {
        // Without a message, that field is sent as an empty string.
        report(action, scene, source, reason, "");
    }

    public static void report(byte action, int scene, int source, int reason, String message) {
        StatsCollector collector = new StatsCollector();
        collector.put(StringDecoder.decrypt(""), action);
        collector.put(StringDecoder.decrypt(""), scene);
        collector.put(StringDecoder.decrypt(""), source);
        collector.put(StringDecoder.decrypt(""), reason);
        collector.put(StringDecoder.decrypt(""), message);
        collector.send();
    }
}
