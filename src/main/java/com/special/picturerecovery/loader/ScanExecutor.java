/*
 * Runs batches of ScanItem on a fixed pool of worker threads and reports through a Callback.
 * submit queues each non-empty list as a ScanTask and records its Future under the first item's
 * absolute path. The task processes every item, collects the valid ones, reports them and removes
 * its pending entry. shutdown lets queued work finish on a helper thread and then calls
 * onFinished, while cancelAll interrupts everything and resets RecoveryManager. Callbacks run on
 * worker or helper threads, not on the caller's thread.
 */
package com.special.picturerecovery.loader;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.special.utils.ErrorLogger;
import com.special.picturerecovery.StringDecoder;
import com.special.picturerecovery.item.ScanItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ScanExecutor {
    private Callback callback;

    private final int poolSize = defaultPoolSize();
    private final ExecutorService executor = Executors.newFixedThreadPool(poolSize, new ScanThreadFactory());
    private Context appContext;
    private boolean shutdownDone = false;
    /**
     * Keyed by the first item's absolute path, so two batches starting with the same file share
     * one entry and the later Future replaces the earlier one.
     */
    private Map<String, Future<?>> pending = new ConcurrentHashMap();
    /**
     * Holds one result list per worker thread, reused across all of that thread's tasks.
     */
    private ThreadLocal<List<ScanItem>> listHolder = new ThreadLocal<List<ScanItem>>() {
        @Override
        protected List<ScanItem> initialValue() {
            return createList();
        }

        protected List<ScanItem> createList() {
            return new ArrayList();
        }
    };

    public interface Callback {
        void onStart(List<ScanItem> list);

        void onResult(List<ScanItem> list);

        void onFinished();

        void onError(Exception exc);
    }

    private static class ScanThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;

        ScanThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = StringDecoder.decode("") + poolNumber.getAndIncrement() + StringDecoder.decode("");
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 lets the platform choose; each name is the prefix plus a
            // per-factory counter starting at 1.
            Thread t = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0);
            t.setDaemon(false);
            t.setPriority(4);
            return t;
        }
    }

    private class ScanTask implements Runnable {
        private List<ScanItem> items;

        ScanTask(List<ScanItem> list) {
            this.items = list;
        }

        @Override
        public void run() {
            if (ScanExecutor.this.callback != null) {
                ScanExecutor.this.callback.onStart(this.items);
            }
            List<ScanItem> result = ScanExecutor.this.listHolder.get();
            // The list still holds this thread's previous results, and onResult receives this same
            // object, so a callback that keeps it past the call must copy it.
            result.clear();
            for (ScanItem item : this.items) {
                item.process();
                if (item.isValid()) {
                    result.add(item);
                }
            }
            ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + result.size());
            // onStart sees every item, but onResult gets only the valid ones and only when there
            // is at least one.
            if (ScanExecutor.this.callback != null && result.size() > 0) {
                ScanExecutor.this.callback.onResult(result);
            }
            try {
                // Exceptions are swallowed, so a missing file or an empty list cannot fail the
                // task after its results were delivered.
                ScanExecutor.this.pending.remove(this.items.get(0).getFile().getAbsolutePath());
            } catch (Exception e) {
            }
        }
    }

    public ScanExecutor(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public synchronized void submit(List<ScanItem> items) {
        // Once the pool is shut down nothing is queued, and the error goes to the callback
        // instead.
        if (this.executor.isShutdown()) {
            this.callback.onError(new Exception(StringDecoder.decode("")));
            return;
        }
        if (items != null) {
            if (items.size() > 0) {
                ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                Future f = this.executor.submit(new ScanTask(items));
                try {
                    this.pending.put(items.get(0).getFile().getAbsolutePath(), f);
                } catch (Exception e) {
                }
            }
        }
    }

    public synchronized void shutdown() {
        if (!this.executor.isShutdown()) {
            // awaitTermination with Long.MAX_VALUE seconds in effect waits until every queued task
            // ends, so it runs on its own thread and the caller does not block.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    ScanExecutor.this.executor.shutdown();
                    try {
                        if (!ScanExecutor.this.executor.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS)) {
                            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ScanExecutor.this.shutdownDone = true;
                    if (ScanExecutor.this.callback != null) {
                        ScanExecutor.this.callback.onFinished();
                    }
                }
            }.start();
        }
    }

    public void cancelAll() {
        // Once a graceful shutdown has finished, cancelling does nothing.
        if (!this.shutdownDone) {
            // shutdownNow drops queued tasks and interrupts running ones; cancelling each tracked
            // Future then marks those batches as cancelled too.
            this.executor.shutdownNow();
            for (Map.Entry<String, Future<?>> entry : this.pending.entrySet()) {
                Future<?> f = entry.getValue();
                if (f != null) {
                    f.cancel(true);
                }
            }
            RecoveryManager.getInstance().reset();
        }
    }

    public void setCallback(@NonNull Callback callback) {
        this.callback = callback;
    }

    private static int defaultPoolSize() {
        // max(cores / 2, 2) is at least 2 and min caps it at 2, so the pool always has 2 threads:
        // with 8 cores, min(2, 4) gives 2.
        return Math.min(2, Math.max(Runtime.getRuntime().availableProcessors() / 2, 2));
    }
}
