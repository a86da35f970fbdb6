/*
 * Base for tasks whose fetchItems runs off the caller's thread. All subclasses share one
 * single-thread executor, so queued tasks run one at a time in the order they were submitted.
 */
package com.special.concurrent.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A task whose fetchItems runs on a background thread. */
public abstract class BackgroundTask<P, Pr, R> {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    protected abstract R fetchItems(P... params);

    @SafeVarargs
    public final void execute(final P... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                fetchItems(params);
            }
        });
    }
}
