/*
 * Starts ScanManager's watcher over three JPEG files and checks that it posts a notification,
 * stops itself when the scan ends and leaves ScanCache empty. tearDown stops and clears both
 * singletons after each test, so a failed run leaves no watcher or cached paths behind.
 */
package com.special.picturerecovery;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.special.picturerecovery.loader.ScanCache;
import com.special.picturerecovery.loader.ScanManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatcherTest {

    @After
    public void tearDown() {
        ScanManager.getInstance().stop();
        ScanCache.getInstance().clear();
    }

    @Test
    public void watcherNoticesNewPictures() throws Exception {
        File old = Pictures.write("DCIM/old.jpg", "jpg");
        // 60 days in ms; the 60L makes the product a long, since 5,184,000,000 would overflow an
        // int.
        old.setLastModified(System.currentTimeMillis() - 60L * 24 * 3600 * 1000);
        try (FileOutputStream icon = new FileOutputStream(Pictures.storage("DCIM/icon.jpg"))) {
            // Six bytes: a JPEG start marker and an end marker with almost nothing between them,
            // so the file is a JPEG by content but too small to count.
            icon.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0, (byte) 0xFF, (byte) 0xD9});
        }
        Pictures.write("DCIM/new.jpg", "jpg");
        Context context = RuntimeEnvironment.getApplication();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ScanManager.getInstance().start(context);
        assertTrue(Pictures.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));

        // the run ends with the scan: the watcher stops and forgets what it found
        assertTrue(Pictures.await(() -> !ScanManager.getInstance().isRunning()));
        assertTrue(ScanCache.getInstance().getPaths().isEmpty());
        // only the new picture was told of: the old one is outside the window, the icon too small
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.pic_recovery_notify_text, 1), shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
