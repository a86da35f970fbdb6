/*
 * A service that accepts no binding and returns START_STICKY, so the system recreates it after
 * killing it. refresh sends the same service a refresh action, which only records the current
 * time.
 */
package com.special.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.special.base.application.BaseApplication;

/**
 * 常驻服务: 被系统回收后重新启动.
 */
public class PermanentService extends Service {

    private static final String ACTION_REFRESH = "com.special.base.service.REFRESH";

    /**
     * Held per service instance, so it starts over whenever the system recreates the service.
     */
    private long lastRefreshTime;

    public static void start() {
        Context context = BaseApplication.getContext();
        context.startService(new Intent(context, PermanentService.class));
    }

    public static void refresh() {
        Context context = BaseApplication.getContext();
        context.startService(new Intent(context, PermanentService.class).setAction(ACTION_REFRESH));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, so the null check is needed here.
        if (intent != null && ACTION_REFRESH.equals(intent.getAction())) {
            lastRefreshTime = System.currentTimeMillis();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
