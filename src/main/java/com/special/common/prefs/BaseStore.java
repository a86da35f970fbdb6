/*
 * Base for typed key-value stores: each subclass works on its own private SharedPreferences file,
 * named by the subclass's simple class name. A getter looks its key up in the full map and returns
 * the stored value only when the type matches exactly; otherwise it returns the caller's default.
 */
package com.special.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.special.base.application.BaseApplication;

/**
 * 数据存储基类: 每个子类一个 SharedPreferences 文件.
 * 读取时按所要的类型取值, 该键没有这个类型的值时给默认值.
 */
public class BaseStore {

    private SharedPreferences prefs() {
        // getClass() is the runtime subclass, so AppPrefs, CardFlagStore and SettingsStore each
        // get a separate file.
        return BaseApplication.getContext().getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
    }

    private Object read(String key) {
        // A missing key gives null, which fails every instanceof check below and so yields the
        // default.
        return prefs().getAll().get(key);
    }

    public boolean getBoolean(String key, boolean def) {
        Object value = read(key);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public int getInt(String key, int def) {
        Object value = read(key);
        return value instanceof Integer ? (Integer) value : def;
    }

    public long getLong(String key, long def) {
        Object value = read(key);
        // There is no widening: a value of 5 stored with putInt and read through getLong returns
        // the default, not 5.
        return value instanceof Long ? (Long) value : def;
    }

    public String getString(String key, String def) {
        Object value = read(key);
        return value instanceof String ? (String) value : def;
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
