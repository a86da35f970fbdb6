/*
 * Runs jobs on one shared cached pool, which reuses idle threads and creates new ones when all are
 * busy, so jobs can run at the same time.
 */
package com.special.concurrent.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs short jobs off the main thread on a shared pool.
public class ExecutorUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
