/*
 * Persists the assistant's counters, timestamps, an on/off flag and a string-to-long map through
 * the typed get and put methods inherited from BaseStore, each under its own decoded key constant.
 * Callers reach one shared instance through getInstance, because the constructor is private.
 * Counters are raised by reading the stored int and writing it back plus one, and resetCounters
 * sets all five back to zero. The timestamp and version getters return 0, and the flag returns
 * false, until something has been stored. The map is serialized with Gson on write and parsed back
 * on read.
 */
package com.special.assistant.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.special.assistant.StringDecoder;
import com.special.common.prefs.BaseStore;
import com.special.utils.SingletonHolder;

import java.util.HashMap;

public class AssistantPrefs extends BaseStore {
    private static final String lastRequestTime
            = StringDecoder.decode("");
    private static final String cacheTimeout
            = StringDecoder.decode("");
    private static final String launchCount = StringDecoder.decode("");
    private static final String sessionCount = StringDecoder.decode("");
    private static final String pageCount = StringDecoder.decode("");
    private static final String eventCount = StringDecoder.decode("");
    private static final String actionCount = StringDecoder.decode("");
    private static final String recordTime
            = StringDecoder.decode("");
    private static final String spareKey = StringDecoder.decode("");
    private static final String lastCheckTime
            = StringDecoder.decode("");
    private static final String lastPromptTime
            = StringDecoder.decode("");
    private static final String ssidShowTimes
            = StringDecoder.decode("");
    private static final String flagEnabled
            = StringDecoder.decode("");
    private static final String firstRunTime
            = StringDecoder.decode("");
    private static final String lastRunTime
            = StringDecoder.decode("");
    private static final String versionCode
            = StringDecoder.decode("");
    private static final String lastUpdateTime
            = StringDecoder.decode("");
    private static final String resetTime
            = StringDecoder.decode("");
    private static final String lastResetTime
            = StringDecoder.decode("");

    /**
     * createInstance supplies the object that the holder hands out from get, and the private
     * constructor keeps other code from making a second one.
     */
    private static final SingletonHolder<AssistantPrefs> instanceHolder
            = new SingletonHolder<AssistantPrefs>() {
        @Override
        protected AssistantPrefs createInstance() {
            return new AssistantPrefs();
        }
    };

    private AssistantPrefs() {
    }

    public static AssistantPrefs getInstance() {
        return instanceHolder.get();
    }

    public void setCacheTimeout(long timeout) {
        putLong(cacheTimeout, timeout);
    }

    /**
     * Stamps the current wall-clock time in milliseconds. getLastRequestTime reads it back and
     * gives 0 if no request was ever marked.
     */
    public void markRequested() {
        putLong(lastRequestTime, System.currentTimeMillis());
    }

    public long getLastRequestTime() {
        return getLong(lastRequestTime, 0L);
    }

    /**
     * Read-then-write increment: a stored 4 becomes 5, and a missing value counts as 0, so the
     * first call stores 1. At Integer.MAX_VALUE the sum wraps to Integer.MIN_VALUE under Java int
     * arithmetic.
     */
    public void incrementLaunchCount() {
        int count = getInt(launchCount, 0);
        putInt(launchCount, count + 1);
    }

    public int getLaunchCount() {
        return getInt(launchCount, 0);
    }

    /**
     * Uses the same read-then-write step as incrementLaunchCount, applied to the session counter.
     * The page, event and action counters below follow the same pattern.
     */
    public void incrementSessionCount() {
        int count = getInt(sessionCount, 0);
        putInt(sessionCount, count + 1);
    }

    public void incrementPageCount() {
        int count = getInt(pageCount, 0);
        putInt(pageCount, count + 1);
    }

    public void incrementEventCount() {
        int count = getInt(eventCount, 0);
        putInt(eventCount, count + 1);
    }

    public void incrementActionCount() {
        int count = getInt(actionCount, 0);
        putInt(actionCount, count + 1);
    }

    public int getSessionCount() {
        return getInt(sessionCount, 0);
    }

    public int getPageCount() {
        return getInt(pageCount, 0);
    }

    public int getEventCount() {
        return getInt(eventCount, 0);
    }

    public int getActionCount() {
        return getInt(actionCount, 0);
    }

    /**
     * Stores System.currentTimeMillis, so the value follows the device's wall clock and moves if
     * that clock is changed.
     */
    public void markChecked() {
        putLong(lastCheckTime, System.currentTimeMillis());
    }

    public long getLastCheckTime() {
        return getLong(lastCheckTime, 0L);
    }

    public void setRecordTime(long time) {
        putLong(recordTime, time);
    }

    public long getRecordTime() {
        return getLong(recordTime, 0L);
    }

    public void setLastPromptTime(long time) {
        putLong(lastPromptTime, time);
    }

    public long getLastPromptTime() {
        return getLong(lastPromptTime, 0L);
    }

    /**
     * Zeroes only the five counters. Timestamps, the flag, the version code and the stored map
     * keep their values.
     */
    public void resetCounters() {
        putInt(launchCount, 0);
        putInt(sessionCount, 0);
        putInt(pageCount, 0);
        putInt(eventCount, 0);
        putInt(actionCount, 0);
    }

    public boolean isFlagEnabled() {
        return getBoolean(flagEnabled, false);
    }

    public void setFlagEnabled(boolean enabled) {
        putBoolean(flagEnabled, enabled);
    }

    // The map is persisted as a JSON string.
    public void setSsidShowTimes(HashMap<String, Long> map) {
        // A null map is ignored, and whatever JSON was stored before stays in place. An empty map
        // is still written, as {}.
        if (map == null) {
            return;
        }
        String json = new Gson().toJson(map);
        putString(ssidShowTimes, json);
    }

    public HashMap<String, Long> getSsidShowTimes() {
        // A missing string and an empty string both give a fresh empty map instead of null, so a
        // caller can update the map and pass it back to setSsidShowTimes.
        String str = getString(ssidShowTimes, "");
        if (TextUtils.isEmpty(str)) {
            return new HashMap<>();
        }
        // The TypeToken carries the generic type, so Gson builds Long values rather than doubles.
        // A stored {"a":5} comes back as a map from a to 5L. Text that is not valid JSON makes
        // Gson throw.
        return new Gson().fromJson(str,
                new TypeToken<HashMap<String, Long>>() {
                }.getType());
    }

    /**
     * The run, update and reset times here are stored exactly as the caller gives them, not
     * stamped with the clock. They read back as 0 until they have been set.
     */
    public long getFirstRunTime() {
        return getLong(firstRunTime, 0L);
    }

    public void setFirstRunTime(long time) {
        putLong(firstRunTime, time);
    }

    public long getLastRunTime() {
        return getLong(lastRunTime, 0L);
    }

    public void setLastRunTime(long time) {
        putLong(lastRunTime, time);
    }

    public int getVersionCode() {
        return getInt(versionCode, 0);
    }

    public void setVersionCode(int code) {
        putInt(versionCode, code);
    }

    public long getLastUpdateTime() {
        return getLong(lastUpdateTime, 0L);
    }

    public void setLastUpdateTime(long time) {
        putLong(lastUpdateTime, time);
    }

    public void setResetTime(long time) {
        putLong(resetTime, time);
    }

    public long getLastResetTime() {
        return getLong(lastResetTime, 0L);
    }

    public void setLastResetTime(long time) {
        putLong(lastResetTime, time);
    }
}
