/*
 * Takes batches of found pictures, records each file in the shared ScanCache, and passes the batch
 * to one Listener while posting a notification with the cache's running total. Once stop is
 * called, both notify methods do nothing; stopped is volatile so a stop from another thread is
 * seen by the notifying thread. setListener has to come before either notify method, since the
 * listener is called without a null check.
 */
package com.special.picturerecovery.loader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.special.picturerecovery.PictureRecoveryHomeActivity;
import com.special.picturerecovery.R;
import com.special.picturerecovery.StringDecoder;
import com.special.picturerecovery.item.ScanItem;

import java.util.List;

// Keeps the pictures the watcher found and tells the user how many can be recovered
public class Notifier {
    private static final String CHANNEL = StringDecoder.decode("");
    /**
     * A single fixed id, so each new notify replaces the earlier notification instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 4342;
    private final Context context;
    private Listener listener;
    private volatile boolean stopped;

    public interface Listener {
        void onFilesFound(List<ScanItem> files);

        void onFinished();

        void onError(Exception e);

        void onProgress(List<ScanItem> files);
    }

    public Notifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notifyFiles(List<ScanItem> files) {
        if (stopped) {
            return;
        }
        // ScanCache skips paths it already holds, so the count shown is of distinct paths: a batch
        // of 3 with one already cached raises the total by 2.
        for (ScanItem item : files) {
            ScanCache.getInstance().add(item.getFile());
        }
        listener.onProgress(files);
        // onProgress has already run; if posting fails, onError is called and onFilesFound is
        // skipped for this batch, though its files stay in the cache.
        try {
            show(ScanCache.getInstance().getPaths().size());
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        listener.onFilesFound(files);
    }

    private void show(int count) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one again with the same id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.pic_recovery_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        Intent intent = new Intent(context, PictureRecoveryHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, and setAutoCancel
        // removes the notification once it is tapped.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_menu_gallery)
                .setContentTitle(context.getString(R.string.picture_recovery_result_title))
                .setContentText(context.getString(R.string.pic_recovery_notify_text, count))
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build());
    }

    // the scan is done: a run that was not stopped early ends here
    public void notifyFinished() {
        if (!stopped) {
            listener.onFinished();
        }
    }

    /**
     * No method sets stopped back to false, so a stopped Notifier stays stopped.
     */
    public void stop() {
        stopped = true;
    }
}
