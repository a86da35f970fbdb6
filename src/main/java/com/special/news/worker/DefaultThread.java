/*
 * Starts one HandlerThread on the first post and queues every task on its looper, so tasks run one
 * at a time in the order they were posted.
 */
package com.special.news.worker;

import android.os.Handler;
import android.os.HandlerThread;

/** One background thread for the store's writes. */
public class DefaultThread {
    private static Handler handler;

    /**
     * Synchronized so that two first callers cannot each start a thread.
     */
    public static synchronized void post(Runnable task) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("news-default");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(task);
    }
}
