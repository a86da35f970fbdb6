/*
 * Routes recoverable files to per-type scan workers and answers queries against them. submit
 * always sends an item to type 1, then to exactly one of types 2, 3 or 4 according to its flags.
 * Workers are created on first use and share one fixed-size pool sized to the CPU count, with type
 * 2 getting the CachedScanWorker. Queries read a worker directly or, through queryAsync, on a
 * single background thread that also runs the callback. refreshAll passes an item to every
 * existing worker on that same thread, and shutdown stops both executors, after which async calls
 * are ignored.
 */
package com.special.picturerecovery.scan;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.special.utils.ErrorLogger;
import com.special.picturerecovery.StringDecoder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ScanManager {

    /**
     * Keyed by type; a concurrent map because queries and refreshAll read it from threads other
     * than the dispatching one.
     */
    private Map<Integer, ScanWorker> workers = new ConcurrentHashMap<>();

    /**
     * Both the core and the maximum pool size; on 8 cores the executor keeps 8 threads.
     */
    private int poolSize = cpuCount();

    private ExecutorService executor;
    private ExecutorService singleExecutor;
    private boolean reload;

    public ScanManager(boolean reload) {
        // With equal core and maximum sizes and an unbounded queue, extra tasks wait instead of
        // adding threads; rejection then comes from a shut-down pool, and the handler only logs
        // it, dropping the task.
        executor = new ThreadPoolExecutor(
                poolSize, poolSize,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(),
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        ErrorLogger.log(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                    }
                });
        // Runs queryAsync and refreshAll tasks one at a time, in the order they were submitted.
        singleExecutor = Executors.newSingleThreadExecutor();
        this.reload = reload;
    }

    private int cpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * An item with secondary set goes to 1 and 2, one with only deepScan goes to 1 and 3, and one
     * with neither goes to 1 and 4; secondary wins when both flags are set.
     */
    public void submit(RecoverableFile item) {
        dispatch(1, item);
        if (item.secondary) {
            dispatch(2, item);
        } else if (item.deepScan) {
            dispatch(3, item);
        } else {
            dispatch(4, item);
        }
    }

    public void submitSecondary(RecoverableFile item) {
        dispatch(2, item);
    }

    /**
     * Synchronized so two callers cannot both create a worker for the same type in the
     * get-then-put below.
     */
    private synchronized void dispatch(int type, RecoverableFile file) {
        workerFor(type).enqueue(file);
    }

    private ScanWorker workerFor(int type) {
        ScanWorker worker = workers.get(type);
        if (worker == null) {
            if (type == 2) {
                worker = new CachedScanWorker(executor, reload);
            } else {
                worker = new ScanWorker(executor);
            }
            // type is set after construction, so the CachedScanWorker constructor may already have
            // queued a database load.
            worker.type = type;
            workers.put(type, worker);
        }
        return worker;
    }

    @Nullable
    public List<ItemRecord> query(Context context, int type, int orderMode) {
        return queryWorker(context, type, orderMode, true);
    }

    @Nullable
    public List<ItemRecord> queryAll(Context context, int type, int orderMode) {
        return queryWorker(context, type, orderMode, false);
    }

    public synchronized void queryAsync(final Context context, final int type,
                                        final int orderMode,
                                        final ResultCallback<List<ItemRecord>> callback) {
        if (singleExecutor.isShutdown()) {
            return;
        }
        singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Always the full listing; the callback runs on the single executor thread, so a
                // caller that updates views has to post to the main thread.
                List<ItemRecord> result = queryAll(context, type, orderMode);
                if (callback != null) {
                    callback.onResult(result);
                }
            }

        });
    }

    @Nullable
    public List<ItemRecord> queryWorker(Context context, int type,
                                        int orderMode,
                                        boolean uniqueOnly) {
        ScanWorker worker = workers.get(type);
        if (worker == null) {
            return null;
        }
        return worker.list(context, orderMode, uniqueOnly);
    }

    public int countItems(Context context, int type) {
        ScanWorker worker = workers.get(type);
        if (worker == null) {
            return 0;
        }
        return worker.count();
    }

    public synchronized void shutdown() {
        if (!executor.isShutdown()) {
            // shutdownNow interrupts running tasks and returns the queued ones, which are only
            // counted in a debug log and never run.
            List<Runnable> pending = executor.shutdownNow();
            if (!pending.isEmpty()) {
                Log.d(StringDecoder.decode(""),
                        StringDecoder.decode("") + pending.size() + StringDecoder.decode(""));
            }
        }
        if (!singleExecutor.isShutdown()) {
            singleExecutor.shutdownNow();
        }
    }

    /**
     * Threads are non-daemon with normal priority; a stack size of 0 leaves the size to the VM.
     * Names join a decoded prefix, a pool number shared across factories and a per-factory thread
     * number.
     */
    private static class NamedThreadFactory implements ThreadFactory {
        private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        NamedThreadFactory() {
            SecurityManager security = System.getSecurityManager();
            group = (security != null) ? security.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = StringDecoder.decode("") +
                    POOL_NUMBER.getAndIncrement() +
                    StringDecoder.decode("");
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0L);
            t.setDaemon(false);
            t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    /**
     * Names for types 1 to 4; any other type gives an empty string.
     */
    public static String typeName(int type) {
        if (type == 1) {
            return StringDecoder.decode("");
        } else if (type == 2) {
            return StringDecoder.decode("");
        } else if (type == 3) {
            return StringDecoder.decode("");
        } else if (type == 4) {
            return StringDecoder.decode("");
        }
        return "";
    }

    /**
     * The item goes to every existing worker, including ones it was never dispatched to; the
     * callback then receives the same item on the single executor thread.
     */
    public synchronized void refreshAll(final RecoverableFile item,
                                        final ResultCallback<RecoverableFile> callback) {
        if (singleExecutor.isShutdown()) {
            return;
        }
        singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<Integer, ScanWorker> entry : workers.entrySet()) {
                    ScanWorker worker = entry.getValue();
                    if (worker != null) {
                        worker.addItem(item);
                    }
                }
                if (callback != null) {
                    callback.onResult(item);
                }
            }
        });
    }
}
