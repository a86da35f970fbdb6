/*
 * Reads three hot-start ad switches from cloud config, defaulting to on, off and off, and keeps a
 * pending flag in a volatile field. The flag lives only in this process and is false again after a
 * restart.
 */
package com.special.common.config;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigValues;
import com.special.home.StringDecoder;

/**
 * 热启动广告配置: 开关来自云端, 待展示标识在本进程内.
 */
public class AdConfig {

    private static volatile boolean hotStartAdPending;

    public static boolean isHotStartAdEnabled() {
        return CloudConfigValues.getBooleanValue(1, StringDecoder.decrypt(""), StringDecoder.decrypt(""), true);
    }

    public static boolean useFullScreenAd() {
        return CloudConfigValues.getBooleanValue(1, StringDecoder.decrypt(""), StringDecoder.decrypt(""), false);
    }

    public static boolean isShortDelay() {
        return CloudConfigValues.getBooleanValue(1, StringDecoder.decrypt(""), StringDecoder.decrypt(""), false);
    }

    public static boolean isHotStartAdPending() {
        return hotStartAdPending;
    }

    public static void setHotStartAdPending(boolean pending) {
        hotStartAdPending = pending;
    }
}
