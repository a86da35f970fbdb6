/*
 * A ScanWorker variant that keeps two extra result groups: items loaded from a database-backed
 * cache and items queued as pending. The constructor can schedule a background load of the
 * preferred bucket from FileAgeCache into the ResultLoader. collect places that cached group, with
 * its header, before the base results for order modes 1 and 2, or lists only the pending group for
 * mode 5. addItem passes an item to the base worker and then drops it from the cached, image and
 * pending groups. Each group is locked on its own object, since loading runs on the executor while
 * listing runs on the caller's thread.
 */
package com.special.picturerecovery.scan;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.special.picturerecovery.StringDecoder;
import com.special.picturerecovery.loader.FileAgeCache;
import com.special.picturerecovery.database.PhotoRecord;
import com.special.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class CachedScanWorker extends ScanWorker {

    /**
     * Filled by enqueue through addPending; listed only for orderMode 5, behind a header.
     */
    private final List<RecoverableFile> pending = new ArrayList<>();
    /**
     * Holds the database-loaded group; loadResults overwrites its type.
     */
    private final ResultLoader cacheWorker = new ResultLoader(4006);
    private final ImageScanWorker imageWorker = new ImageScanWorker(5015);

    public CachedScanWorker(ExecutorService executor, boolean enableReload) {
        super(executor);
        if (enableReload) {
            loadFromDatabase();
        }
    }

    /**
     * Runs on the shared executor and is skipped once that executor is shut down; a null bucket
     * leaves the cached group empty.
     */
    public void loadFromDatabase() {
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Pair<Integer, List<PhotoRecord>> pair = FileAgeCache.getPreferredBucket();
                if (pair != null) {
                    // Locked on the loader because appendCached reads it from the listing thread.
                    synchronized (cacheWorker) {
                        cacheWorker.loadResults(pair);
                    }
                }
            }
        });
    }

    @Override
    protected void collect(Context context, int orderMode, boolean allFiles) {
        // Mode 5 returns only the header plus pending items and skips the base results entirely;
        // an empty pending list adds nothing.
        if (orderMode == 5) {
            synchronized (pending) {
                if (!pending.isEmpty()) {
                    // The shared header is given type -1 and a detail of 9dp converted to pixels
                    // before it is added.
                    header.type = -1;
                    header.detail = DeviceUtils.dp2px(context, 9.0f);
                    results.add(header);
                    results.addAll(pending);
                }
            }
        } else {
            // Modes 1 and 2 both put the cached group ahead of the base results; other modes go
            // straight to the base collect.
            if (orderMode == 1) {
                appendCached(results, allFiles);
            } else if (orderMode == 2) {
                appendCached(results, allFiles);
            }
            super.collect(context, orderMode, allFiles);
        }
    }

    @Override
    public synchronized void enqueue(RecoverableFile file) {
        addPending(file);
        super.enqueue(file);
    }

    @Override
    public void addItem(RecoverableFile item) {
        super.addItem(item);
        synchronized (cacheWorker) {
            cacheWorker.remove(item);
        }
        synchronized (imageWorker) {
            imageWorker.remove(item);
        }
        synchronized (pending) {
            pending.remove(item);
        }
    }

    private void appendCached(List<ItemRecord> records, boolean allFiles) {
        synchronized (cacheWorker) {
            List<RecoverableFile> stash = cacheWorker.getItems();
            if (stash != null && !stash.isEmpty()) {
                records.add(cacheWorker.header);
                // Cached items follow the header only when it is expanded or allFiles is set; a
                // collapsed header with allFiles false yields just the header row.
                if (cacheWorker.header.expanded || allFiles) {
                    records.addAll(stash);
                }
            }
        }
    }

    public void addPending(final RecoverableFile item) {
        if (executor.isShutdown()) {
            return;
        }
        synchronized (pending) {
            pending.add(item);
            Log.d(StringDecoder.decode(""),
                    StringDecoder.decode("") + pending.size());
        }
    }

    public static class ResultLoader extends ScanWorker.BaseWorker {
        public ResultLoader(int type) {
            super(type);
        }

        /**
         * pair.first becomes the worker type, and each record path is turned into an item through
         * FileCache.create and appended; a null list adds none.
         */
        public void loadResults(Pair<Integer, List<PhotoRecord>> pair) {
            setType(pair.first);

            if (pair.second != null) {
                for (PhotoRecord rec : pair.second) {
                    RecoverableFile item = FileCache.create(rec.path);
                    results.add(item);
                }
            }
        }
    }

    public static class ImageScanWorker extends ScanWorker.BaseWorker {
        public ImageScanWorker(int type) {
            super(type);
        }
    }
}
