/*
 * Moves work between threads: runOnMain targets the main looper through one shared Handler, and
 * runAsync hands tasks to one shared cached pool.
 */
package com.special.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService worker = Executors.newCachedThreadPool();

    public static void runOnMain(Runnable task) {
        // On the main thread the task runs at once, before this call returns; from any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void runAsync(Runnable task) {
        // Pooled tasks may run in parallel and in any order.
        worker.execute(task);
    }
}
