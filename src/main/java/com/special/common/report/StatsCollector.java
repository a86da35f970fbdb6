package com.special.common.report;

import com.special.kinfoc.BaseEventReport;

/**
 * 功能事件上报: 动作, 场景, 来源, 原因, 附加信息.
 */
public class StatsCollector extends BaseEventReport {

    public StatsCollector() {
        super("function_event");
    }

    public static void report(byte action, int scene, int source, int reason) {
        report(action, scene, source, reason, "");
    }

    public static void report(byte action, int scene, int source, int reason, String message) {
        StatsCollector collector = new StatsCollector();
        collector.put("action", action);
        collector.put("scene", scene);
        collector.put("source", source);
        collector.put("reason", reason);
        collector.put("message", message);
        collector.send();
    }
}
