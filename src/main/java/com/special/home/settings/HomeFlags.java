/*
 * Persists a few home-module flags (two red-dot markers, two other booleans and a long) through
 * BaseStore's typed getters and setters on one lazily created shared instance.
 */
package com.special.home.settings;

import com.special.common.prefs.BaseStore;
import com.special.home.StringDecoder;

/**
 * Home模块标识数据存储
 *
 */
public class HomeFlags extends BaseStore {
    /**
     * The keys are decoded once when the class loads, before any accessor can run.
     */
    private static final String firstFlagKey = StringDecoder.decrypt("");

    private static final String boostRedDotKey = StringDecoder.decrypt("");

    private static final String cleanRedDotKey = StringDecoder.decrypt("");

    private static final String fourthFlagKey = StringDecoder.decrypt("");

    private static final String longValueKey = StringDecoder.decrypt("");

    /**
     * In the holder idiom, the instance is created on the first call, when the JVM initializes
     * InstanceHolder.
     */
    public static HomeFlags getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isFirstFlag() {
        // Returns false when the flag was never written.
        return getBoolean(firstFlagKey, false);
    }

    public void setFirstFlag(boolean value) {
        putBoolean(firstFlagKey, value);
    }

    public boolean hasBoostRedDot() {
        return getBoolean(boostRedDotKey, false);
    }

    public void setBoostRedDot(boolean value) {
        putBoolean(boostRedDotKey, value);
    }

    public boolean hasCleanRedDot() {
        return getBoolean(cleanRedDotKey, false);
    }

    public void setCleanRedDot(boolean value) {
        putBoolean(cleanRedDotKey, value);
    }

    public void setFourthFlag(boolean value) {
        putBoolean(fourthFlagKey, value);
    }

    public long getLongValue() {
        // Returns 0 when no value was ever stored.
        return getLong(longValueKey, 0L);
    }

    private static class InstanceHolder {
        private static final HomeFlags instance = new HomeFlags();
    }
}
