/*
 * Marks when a fetch starts, using the monotonic elapsed-realtime clock, and logs the name
 * followed directly by that timestamp.
 */
package com.special.news.flags;

import android.os.SystemClock;

import com.cm.content.onews.debug.DebugLog;

public class FetchTimer {
    private final String name;
    private long startAt;

    public FetchTimer(String name) {
        this.name = name;
    }

    public void start() {
        startAt = SystemClock.elapsedRealtime();
        DebugLog.debug(name + startAt);
    }
}
