/*
 * Network checks made before showing ads: isUnavailable inverts NetworkStatus.isAvailable, and
 * isLimited asks ConnectivityManager whether the active network is metered with background data
 * restricted for this app.
 */
package com.special.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.special.base.application.BaseApplication;
import com.special.network.NetworkStatus;

/**
 * 网络受限状态: 为 true 时不展示广告.
 */
public class NetworkState {

    /**
     * @return 没有已连接的网络
     */
    public static boolean isUnavailable() {
        return !NetworkStatus.isAvailable();
    }

    /**
     * @return 当前网络对本应用的后台数据受限(流量节省程序)
     */
    public static boolean isLimited() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getRestrictBackgroundStatus needs API 24 (N), so on older systems, or without the
        // service, the result is false.
        return manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && manager.isActiveNetworkMetered()
                && manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
