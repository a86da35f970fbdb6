/*
 * Runs one background scan for recently modified files at a time, and stops it once enough files
 * have been found or the scan ends. start connects a FileScanner to a Notifier: the scanner's
 * result batches are filtered by ignore flag and age window, and the notifier's callbacks decide
 * when to stop. The notifier is created first because the scanner's callbacks use it. On either
 * stop path the scan cache is cleared and a stored int is reset to 0. A shared atomic flag marks
 * the running state, and a stored preference can keep scans from starting at all.
 */
package com.special.picturerecovery.loader;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.special.common.prefs.AppPrefs;
import com.special.picturerecovery.FileScanner;
import com.special.picturerecovery.StringDecoder;
import com.special.picturerecovery.item.ScanItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScanManager {

    private static volatile ScanManager instance;

    /**
     * Double-checked locking on the volatile field creates the one shared instance on first use.
     */
    public static ScanManager getInstance() {
        if (instance == null) {
            synchronized (ScanManager.class) {
                if (instance == null) {
                    instance = new ScanManager();
                }
            }
        }
        return instance;
    }

    private static String logTag = StringDecoder.decode("");
    private AtomicBoolean running = new AtomicBoolean(false);
    private FileScanner fileScanner;
    private Notifier notifier;

    public void start(Context context) {
        // Does nothing while a scan is running or when recovery is turned off.
        if (!canStart()) return;

        running.set(true);

        notifier = new Notifier(context);
        notifier.setListener(new Notifier.Listener() {
            @Override
            public void onFilesFound(List<ScanItem> files) {
                // Found files end the scan only while it is still running and some age group in
                // the scan cache holds at least eight files.
                if (isRunning() && hasEnoughFiles()) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    ScanManager.this.stop();
                    // Stops the scan, empties the scan cache and stores 0 through setLastBucket,
                    // the same steps taken when the scan finishes.
                    ScanCache.getInstance().clear();
                    setLastBucket(0);
                }
            }

            @Override
            public void onFinished() {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                ScanManager.this.stop();
                ScanCache.getInstance().clear();
                setLastBucket(0);
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onProgress(List<ScanItem> files) {
            }
        });

        fileScanner = new FileScanner(context);
        fileScanner.setCallback(new FileScanner.Callback() {
            @Override
            public void onResults(@NonNull List<ScanItem> results, float progress) {
                // Each batch is reduced to items that are not ignored, have a file, and have a
                // modification age inside the window; a batch left empty is not passed on.
                List<ScanItem> filtered = new ArrayList<>();
                for (ScanItem item : results) {
                    if (!item.isIgnored()) {
                        filtered.add(item);
                    }
                }

                // Drop files that were modified outside the time window
                Iterator<ScanItem> it = filtered.iterator();
                while (it.hasNext()) {
                    ScanItem item = it.next();
                    if (item.getFile() != null) {
                        long diff = System.currentTimeMillis() - item.getFile().lastModified();
                        if (!AgeBucket.isWithinWindow(diff)) {
                            it.remove();
                        }
                    } else {
                        it.remove();
                    }
                }

                if (!filtered.isEmpty()) {
                    for (ScanItem item : filtered) {
                        Log.d(StringDecoder.decode(""), new Date(item.getFile().lastModified()).toString());
                    }
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + filtered.size() + StringDecoder.decode(""));
                    notifier.notifyFiles(filtered);
                }
            }

            @Override
            public void onComplete() {
                // Completion is forwarded to the notifier rather than handled here.
                notifier.notifyFinished();
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onCancel() {
            }
        });
        fileScanner.start();
    }

    public boolean isRunning() {
        return running.get();
    }

    /**
     * The flag is cleared before the scanner and notifier are stopped, so a repeat call, such as
     * from both listener paths, returns at once.
     */
    public void stop() {
        if (!running.get()) return;
        running.set(false);

        if (fileScanner != null) {
            fileScanner.stop();
        }
        if (notifier != null) {
            notifier.stop();
        }
    }

    private boolean canStart() {
        return !running.get() && isRecoveryEnabled();
    }

    // True when any age bucket holds at least 8 existing files
    private boolean hasEnoughFiles() {
        // Reads paths from the same ScanCache that the listener clears after a stop.
        List<String> paths = ScanCache.getInstance().getPaths();
        if (paths == null || paths.isEmpty()) {
            return false;
        }

        List<File> b1 = new ArrayList<>();
        List<File> b2 = new ArrayList<>();
        List<File> b3 = new ArrayList<>();
        List<File> b4 = new ArrayList<>();
        List<File> b5 = new ArrayList<>();
        List<File> b6 = new ArrayList<>();
        List<File> b7 = new ArrayList<>();
        List<File> b8 = new ArrayList<>();

        for (String str : paths) {
            File f = new File(str);
            if (!f.exists()) continue;

            long age = System.currentTimeMillis() - f.lastModified();
            // Files whose timestamp is now or in the future are skipped.
            if (age <= 0) continue;

            // These are the same two independent chains as in FileAgeCache, so one file can count
            // toward two groups.
            if (AgeBucket.inBucket1(age)) b1.add(f);
            else if (AgeBucket.inBucket2(age)) b2.add(f);
            else if (AgeBucket.inBucket3(age)) b3.add(f);
            else if (AgeBucket.inBucket4(age)) b4.add(f);

            if (AgeBucket.inBucket5(age)) b5.add(f);
            else if (AgeBucket.inBucket6(age)) b6.add(f);
            else if (AgeBucket.inBucket7(age)) b7.add(f);
            else if (AgeBucket.inBucket8(age)) b8.add(f);
        }

        // For example, seven files in every group gives false, while eight in any single group
        // gives true.
        if (b1.size() >= 8) return true;
        if (b2.size() >= 8) return true;
        if (b3.size() >= 8) return true;
        if (b4.size() >= 8) return true;
        if (b5.size() >= 8) return true;
        if (b6.size() >= 8) return true;
        if (b7.size() >= 8) return true;
        if (b8.size() >= 8) return true;

        return false;
    }

    public static boolean isRecoveryEnabled() {
        // Enabled when the stored int is 1, which is also the default when nothing is stored.
        return AppPrefs.getInstance().getInt(StringDecoder.decode(""), 1) == 1;
    }

    public static void setLastBucket(int value) {
        AppPrefs.getInstance().putInt(StringDecoder.decode(""), value);
    }
}
