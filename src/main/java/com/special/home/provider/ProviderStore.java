/*
 * Shared store for the home providers: boost, scan and cool timestamps and the weather JSON,
 * through one static instance.
 */
package com.special.home.provider;

import com.special.common.prefs.BaseStore;

/**
 * 首页各Provider的数据存储
 */
public class ProviderStore extends BaseStore {
    /**
     * Timestamps are millisecond values from System.currentTimeMillis. The default 0 means the
     * action has not been recorded.
     */
    private static final String KEY_BOOST_TIME = "boost_time";
    private static final String KEY_SCAN_TIME = "boost_scan_time";
    private static final String KEY_COOL_TIME = "cool_time";
    private static final String KEY_WEATHER = "weather";

    private static final ProviderStore instance = new ProviderStore();

    public static ProviderStore getInstance() {
        return instance;
    }

    public long getLastBoostTime() {
        return getLong(KEY_BOOST_TIME, 0);
    }

    public void setLastBoostTime(long time) {
        putLong(KEY_BOOST_TIME, time);
    }

    public long getLastScanTime() {
        return getLong(KEY_SCAN_TIME, 0);
    }

    public void setLastScanTime(long time) {
        putLong(KEY_SCAN_TIME, time);
    }

    public long getLastCoolTime() {
        return getLong(KEY_COOL_TIME, 0);
    }

    public void setLastCoolTime(long time) {
        putLong(KEY_COOL_TIME, time);
    }

    /**
     * Holds the JSON written by saveWeather; WeatherProvider parses it back into a WeatherBean.
     */
    public String getWeather() {
        return getString(KEY_WEATHER, "");
    }

    public void setWeather(String json) {
        putString(KEY_WEATHER, json);
    }
}
