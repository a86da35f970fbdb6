// Stand-in for the self-upgrade module's download service (a separate module not in this codebase).
// There is no upgrade server to download from, so a start ends the service at once.
package com.example.selfupgrade.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
