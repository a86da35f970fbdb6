/*
 * Collects found RecoverableFile items for one section of the results list and builds that section
 * on request. enqueue hands each file to the executor, whose task adds it under the files lock
 * while skipping equal duplicates. list then snapshots the non-hidden files, sorts them by their
 * natural order and appends the header row plus, when the header is expanded or allFiles is set,
 * the files. BaseWorker is a separate, simpler holder of one section's items and header.
 */
package com.special.picturerecovery.scan;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class ScanWorker {
    public int type;
    protected ExecutorService executor;
    protected List<ItemRecord> results = new ArrayList<>();
    protected Header header = new Header(0);
    /**
     * Guarded by its own lock rather than the instance, so executor tasks adding files need not
     * wait for a list call in progress.
     */
    private final List<RecoverableFile> files = new ArrayList<>();

    public ScanWorker(ExecutorService executor) {
        this.executor = executor;
    }

    public synchronized void enqueue(final RecoverableFile file) {
        // After shutdown the file is dropped, since execute on a shut-down executor throws
        // RejectedExecutionException.
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                addItem(file);
            }
        });
    }

    public void addItem(RecoverableFile item) {
        synchronized (files) {
            // contains relies on RecoverableFile's equals and scans the whole list on every add.
            if (!files.contains(item)) {
                files.add(item);
            }
        }
    }

    public int count() {
        synchronized (files) {
            return files.size();
        }
    }

    public synchronized List<ItemRecord> list(Context context, int orderMode, boolean allFiles) {
        // results is reused between calls, so it is cleared first and a copy is returned that the
        // next call will not change.
        results.clear();
        collect(context, orderMode, allFiles);
        return new ArrayList<>(results);
    }

    // One section: a header row, then the files (orderMode 1 newest first, else oldest first)
    protected void collect(Context context, int orderMode, boolean allFiles) {
        List<RecoverableFile> shown = new ArrayList<>();
        synchronized (files) {
            for (RecoverableFile f : files) {
                if (!f.hidden) {
                    shown.add(f);
                }
            }
        }
        if (shown.isEmpty()) {
            return;
        }
        // Sorting uses RecoverableFile's compareTo.
        Collections.sort(shown);
        if (orderMode == 1) {
            Collections.reverse(shown);
        }
        // The same header object is returned every call, so its expanded flag survives between
        // calls while type and detail are overwritten.
        header.type = type;
        header.detail = 0;
        results.add(header);
        // A collapsed header still appears, just with no files under it.
        if (header.expanded || allFiles) {
            results.addAll(shown);
        }
    }

    // Section title row: type names it, detail is the space below it
    public static class Header extends ItemRecord {
        public int type;
        public int detail;
        public boolean expanded = true;

        public Header(int type) {
            this.type = type;
            this.itemType = 4;
            this.spanSize = 4;
        }

        @Override
        public int getItemSpacing(Context context) {
            return detail;
        }
    }

    public static class BaseWorker {
        /**
         * Public and unsynchronized; callers change it directly.
         */
        public final List<RecoverableFile> results = new ArrayList<>();
        public final Header header;

        public BaseWorker(int type) {
            header = new Header(type);
        }

        // the section's code (the age bucket 4007..4014), which titles it
        public void setType(int type) {
            header.type = type;
        }

        public void remove(RecoverableFile item) {
            // Removes only the first element equal to item.
            results.remove(item);
        }

        public List<RecoverableFile> getItems() {
            return results;
        }
    }
}
