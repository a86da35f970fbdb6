/*
 * Scans external storage for pictures. start resets the shared RecoveryManager counters, then
 * walks the tree depth-first on a new thread. Each folder's files go to ScanExecutor as one batch,
 * and the executor is shut down when the walk ends. Executor callbacks add to the started counter
 * and pass copied results, along with RecoveryManager's progress, to the Callback, which must be
 * set before start. stop sets a volatile flag that the walk and the result callbacks check,
 * cancels pending work and reports onCancel.
 */
package com.special.picturerecovery;

import android.content.Context;
import android.os.Environment;

import com.special.picturerecovery.item.ScanItem;
import com.special.picturerecovery.loader.RecoveryManager;
import com.special.picturerecovery.loader.ScanExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// Walks the external storage folder by folder and hands each folder's files to the scan pool,
// which keeps the ones that are pictures
public class FileScanner {
    private final ScanExecutor executor;
    private Callback callback;
    private volatile boolean stopped;

    public interface Callback {
        void onResults(List<ScanItem> results, float progress);

        void onComplete();

        void onError(int code, String message);

        void onCancel();
    }

    public FileScanner(Context context) {
        executor = new ScanExecutor(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void start() {
        RecoveryManager.getInstance().reset();
        executor.setCallback(new ScanExecutor.Callback() {
            @Override
            public void onStart(List<ScanItem> list) {
                RecoveryManager.getInstance().started.addAndGet(list.size());
            }

            @Override
            public void onResult(List<ScanItem> list) {
                if (!stopped) {
                    // The receiver gets its own copy, whatever the executor later does with its
                    // list.
                    callback.onResults(new ArrayList<>(list), RecoveryManager.getInstance().progress());
                }
            }

            @Override
            public void onFinished() {
                if (!stopped) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(Exception e) {
                callback.onError(1, e.getMessage());
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                walk(Environment.getExternalStorageDirectory());
                // Shutdown runs only after the whole walk, so every batch has been submitted
                // first.
                executor.shutdown();
            }
        }).start();
    }

    private void walk(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a folder that can't be read, and such a folder is skipped.
        if (files == null) {
            return;
        }
        List<ScanItem> batch = new ArrayList<>();
        for (File f : files) {
            if (stopped) {
                return;
            }
            if (f.isDirectory()) {
                // Subfolders are walked before this folder's batch is submitted, so deeper folders
                // reach the executor first.
                walk(f);
            } else {
                batch.add(new ScanItem(f));
            }
        }
        if (!batch.isEmpty() && !stopped) {
            // The batch is counted as queued before it is submitted, so the queued total includes
            // it before any of its items start.
            RecoveryManager.getInstance().queued.addAndGet(batch.size());
            executor.submit(batch);
        }
    }

    public void stop() {
        stopped = true;
        executor.cancelAll();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
