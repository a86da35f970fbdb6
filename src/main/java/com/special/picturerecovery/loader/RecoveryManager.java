/*
 * Process-wide counters held in one static instance; callers bump queued and started directly, and
 * reset clears both between scans.
 */
package com.special.picturerecovery.loader;

import java.util.concurrent.atomic.AtomicInteger;

// Counts of the running picture scan: files handed to the scan pool and files it has taken up
public class RecoveryManager {
    private static final RecoveryManager instance = new RecoveryManager();
    public final AtomicInteger queued = new AtomicInteger();
    public final AtomicInteger started = new AtomicInteger();

    public static RecoveryManager getInstance() {
        return instance;
    }

    public float progress() {
        // Stays 0 until anything is queued and is capped at 1; for example 3 started of 12 queued
        // gives 0.25.
        return queued.get() == 0 ? 0f : Math.min(1f, started.get() / (float) queued.get());
    }

    public void reset() {
        queued.set(0);
        started.set(0);
    }
}
