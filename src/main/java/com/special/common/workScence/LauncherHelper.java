/*
 * Helpers for starting pages from the background: prepareIntent tags an intent with a true boolean
 * extra, and the save methods keep the latest Intent and PendingIntent in volatile static fields.
 * schedulePendingIntent fires a PendingIntent through AlarmManager one second later.
 */
package com.special.common.workScence;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 后台拉起页面: 标记并保存启动用的 Intent, 稍后用闹钟再送一次 PendingIntent.
 */
public class LauncherHelper {

    private static final String EXTRA_FROM_LAUNCHER = "from_launcher_helper";
    private static final long RETRY_DELAY = 1000L;

    private static volatile PendingIntent pendingIntent;
    private static volatile Intent intent;

    public static void prepareIntent(Intent intent) {
        intent.putExtra(EXTRA_FROM_LAUNCHER, true);
    }

    public static void savePendingIntent(Context context, PendingIntent pending) {
        pendingIntent = pending;
    }

    public static void schedulePendingIntent(Context context, PendingIntent pending) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (manager != null) {
            // Uses RTC_WAKEUP at the current time plus RETRY_DELAY (1000 ms); when there is no
            // AlarmManager, nothing is scheduled.
            manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + RETRY_DELAY, pending);
        }
    }

    public static void saveIntent(Context context, Intent launchIntent) {
        intent = launchIntent;
    }
}
