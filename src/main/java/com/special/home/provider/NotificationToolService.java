/*
 * Posts one ongoing notification that opens the home screen.
 */
package com.special.home.provider;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.special.base.application.BaseApplication;
import com.special.connector.interfaces.INotificationToolService;
import com.special.home.HomeActivity;
import com.special.home.R;
import com.special.home.StringDecoder;

/**
 * 常驻通知栏工具: 一条打开首页的常驻通知
 */
public class NotificationToolService implements INotificationToolService {
    /**
     * Channel id produced by StringDecoder.
     */
    private static final String CHANNEL_ID = StringDecoder.decrypt("");
    /**
     * A fixed id means each refresh replaces the previous notification instead of adding one.
     */
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public void init(Context context) {
    }

    @Override
    public void refresh() {
        Context context = BaseApplication.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating one again with the same id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_tool_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across refreshes.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                new Intent(context, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // setOngoing keeps the user from swiping the notification away.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.tab_mine_app_icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(context.getString(R.string.notification_tool_text))
                .setContentIntent(intent)
                .setOngoing(true)
                .build());
    }
}
