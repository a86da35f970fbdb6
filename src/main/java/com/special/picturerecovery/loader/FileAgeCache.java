/*
 * Groups the scanned photo records by how long ago each file was last modified, and hands out one
 * group, preferring the one whose code is saved in the app preferences. Records come from
 * ScanCache and are sorted into up to eight age groups keyed by the codes 4007 to 4014. The
 * grouping is reused for one minute and rebuilt on a later request. Reads go through the
 * synchronized getPreferredBucket, which always rebuilds before it reads.
 */
package com.special.picturerecovery.loader;

import android.util.Pair;

import com.special.common.prefs.AppPrefs;
import com.special.picturerecovery.StringDecoder;
import com.special.picturerecovery.database.PhotoRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileAgeCache {
    /**
     * Only non-empty groups are stored, and they are inserted in code order, so iteration starts
     * at the lowest code present.
     */
    private static final LinkedHashMap<Integer, List<PhotoRecord>> buckets = new LinkedHashMap<>();
    private static long lastBuildTime = 0;
    private static final Map<String, Object> cacheEntries = new HashMap<>();

    /**
     * A stored value that matches no code, such as the default 0, falls back to the first group;
     * with only 4009 and 4012 filled, it returns 4009. The pair holds the cached list itself, and
     * null means no existing file fell into any group.
     */
    public static synchronized Pair<Integer, List<PhotoRecord>> getPreferredBucket() {
        rebuildBuckets();
        if (buckets.isEmpty()) return null;

        int lastBucket = 0;
        String lastVal = String.valueOf(AppPrefs.getInstance().getInt(StringDecoder.decode(""), 0));
        if (lastVal != null) {
            try {
                lastBucket = Integer.valueOf(lastVal);
            } catch (Exception e) {
            }
        }

        List<PhotoRecord> files = buckets.get(lastBucket);
        if (files != null) {
            return new Pair<>(lastBucket, files);
        }

        // Fall back to the first available bucket
        for (Map.Entry<Integer, List<PhotoRecord>> entry : buckets.entrySet()) {
            return new Pair<>(entry.getKey(), entry.getValue());
        }

        return null;
    }

    private static synchronized void rebuildBuckets() {
        // A build younger than 60000 ms (one minute) is reused, unless it produced no groups.
        if (isFresh(lastBuildTime) && !buckets.isEmpty()) return;

        buckets.clear();

        Map<String, PhotoRecord> entries = ScanCache.getInstance().getEntries();
        if (entries == null || entries.isEmpty()) return;

        List<PhotoRecord> b1 = new ArrayList<>();
        List<PhotoRecord> b2 = new ArrayList<>();
        List<PhotoRecord> b3 = new ArrayList<>();
        List<PhotoRecord> b4 = new ArrayList<>();
        List<PhotoRecord> b5 = new ArrayList<>();
        List<PhotoRecord> b6 = new ArrayList<>();
        List<PhotoRecord> b7 = new ArrayList<>();
        List<PhotoRecord> b8 = new ArrayList<>();

        for (PhotoRecord photo : entries.values()) {
            File file = new File(photo.path);
            // Records whose file has since been deleted are left out of every group.
            if (!file.exists()) continue;

            long age = System.currentTimeMillis() - file.lastModified();

            // The two chains are independent: a record can join one of b1 to b4 and also one of b5
            // to b8, or neither if no test matches.
            if (AgeBucket.inBucket1(age)) b1.add(photo);
            else if (AgeBucket.inBucket2(age)) b2.add(photo);
            else if (AgeBucket.inBucket3(age)) b3.add(photo);
            else if (AgeBucket.inBucket4(age)) b4.add(photo);

            if (AgeBucket.inBucket5(age)) b5.add(photo);
            else if (AgeBucket.inBucket6(age)) b6.add(photo);
            else if (AgeBucket.inBucket7(age)) b7.add(photo);
            else if (AgeBucket.inBucket8(age)) b8.add(photo);
        }

        // Buckets are keyed by the codes 4007..4014
        synchronized (buckets) {
            buckets.clear();
            if (!b1.isEmpty()) buckets.put(4007, b1);
            if (!b2.isEmpty()) buckets.put(4008, b2);
            if (!b3.isEmpty()) buckets.put(4009, b3);
            if (!b4.isEmpty()) buckets.put(4010, b4);
            if (!b5.isEmpty()) buckets.put(4011, b5);
            if (!b6.isEmpty()) buckets.put(4012, b6);
            if (!b7.isEmpty()) buckets.put(4013, b7);
            if (!b8.isEmpty()) buckets.put(4014, b8);
        }

        if (buckets.isEmpty()) return;

        // The build time is set only after a non-empty result, so an empty grouping is rebuilt on
        // every call.
        lastBuildTime = System.currentTimeMillis();

        for (List<PhotoRecord> list : buckets.values()) {
            // Each group is ordered by ascending order value, so callers receive records in that
            // order.
            Collections.sort(list, new Comparator<PhotoRecord>() {
                @Override
                public int compare(PhotoRecord o1, PhotoRecord o2) {
                    return o1.order - o2.order;
                }
            });
        }
    }

    private static boolean isFresh(long last) {
        return last != 0 && System.currentTimeMillis() - last < 60000 * getCacheMinutes();
    }

    private static long getCacheMinutes() {
        return 1;
    }
}
