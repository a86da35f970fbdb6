/*
 * Keeps a stored access count and a last-access timestamp through BaseStore's typed get and put
 * methods, shared through one lazily created instance.
 */
package com.special.assistant.config;

import com.special.assistant.StringDecoder;
import com.special.common.prefs.BaseStore;

public class CounterPrefs extends BaseStore {
    private static final String lastAccessTime
            = StringDecoder.decode("");
    private static final String accessCount
            = StringDecoder.decode("");
    private static final String spareKeyA
            = StringDecoder.decode("");
    private static final String spareKeyB
            = StringDecoder.decode("");
    private static final String spareKeyC = StringDecoder.decode("");

    public static CounterPrefs getInstance() {
        return Holder.instance;
    }

    /**
     * Gives 0 when no time has been stored.
     */
    public long getLastAccessTime() {
        return getLong(lastAccessTime, 0L);
    }

    public void setAccessCount(int count) {
        putInt(accessCount, count);
    }

    public int getAccessCount() {
        return getInt(accessCount, 0);
    }

    /**
     * The nested holder class is initialized only on the first getInstance call, and the JVM runs
     * that initialization once, so every caller gets the same CounterPrefs.
     */
    private static class Holder {
        private static final CounterPrefs instance = new CounterPrefs();
    }
}
