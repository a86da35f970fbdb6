/*
 * Settings kept in this class's own preference file; setLaunchPending stores the launch_pending
 * flag through one shared instance.
 */
package com.special.common.settings;

import android.content.Context;

import com.special.common.prefs.BaseStore;

/**
 * 设置存储.
 */
public class SettingsStore extends BaseStore {

    private static final SettingsStore store = new SettingsStore();

    /**
     * 记录有一个待启动的页面.
     */
    public static void setLaunchPending(Context context, boolean pending) {
        store.putBoolean("launch_pending", pending);
    }
}
