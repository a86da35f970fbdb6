/*
 * Work run as the home page starts: run schedules TimeTaskService's short alarm.
 */
package com.special.common.startup;

import com.special.assistant.service.TimeTaskService;

/**
 * 主页启动时要开始的任务.
 */
public class StartupTasks {

    public static void run() {
        TimeTaskService.scheduleShortAlarm();
    }
}
