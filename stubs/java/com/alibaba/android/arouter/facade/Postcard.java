/*
 * Stand-in for ARouter's Postcard: holds the path and extras; with no route table, navigation finds nothing and
 * starts nothing (see ARouter).
 */
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();
    private int flags;

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public Object navigation() {
        return null;
    }

    public Object navigation(Context context) {
        return null;
    }

    public void navigation(Activity activity, int requestCode) {
    }
}
