/*
 * Holds one PhotoRecord per absolute path in a single shared instance, filled from the file's
 * modification time and length when it is first added. Every method locks on the instance, and the
 * read methods return copies, so callers can iterate them while other threads add.
 */
package com.special.picturerecovery.loader;

import com.special.picturerecovery.database.PhotoRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Pictures the background watcher has found, in the order found
public class ScanCache {
    private static final ScanCache instance = new ScanCache();
    private final Map<String, PhotoRecord> entries = new LinkedHashMap<>();

    public static ScanCache getInstance() {
        return instance;
    }

    public synchronized void add(File file) {
        // A duplicate path is ignored, keeping the first record and its order.
        if (entries.containsKey(file.getAbsolutePath())) {
            return;
        }
        PhotoRecord record = new PhotoRecord();
        record.path = file.getAbsolutePath();
        record.time = file.lastModified();
        record.size = (int) file.length();
        // order is the insertion index 0, 1, 2 and so on; it stays dense because entries are only
        // ever cleared all at once.
        record.order = entries.size();
        entries.put(record.path, record);
    }

    public synchronized List<String> getPaths() {
        return new ArrayList<>(entries.keySet());
    }

    public synchronized Map<String, PhotoRecord> getEntries() {
        // A HashMap copy loses insertion order; use each record's order field or getPaths when
        // order matters.
        return new HashMap<>(entries);
    }

    public synchronized void clear() {
        entries.clear();
    }
}
