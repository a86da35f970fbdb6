/*
 * Reports whether an active network exists and is connected, read through the application context;
 * a missing connectivity service or no active network gives false.
 */
package com.special.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.special.base.application.BaseApplication;

/**
 * 网络状态.
 */
public class NetworkStatus {

    /**
     * @return 当前有已连接的网络
     */
    public static boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // This checks for a connected link; it does not test whether the internet can be reached.
        return info != null && info.isConnected();
    }
}
