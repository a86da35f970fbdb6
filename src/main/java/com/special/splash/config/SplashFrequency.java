/*
 * Decides whether the splash may show again by comparing the time since the last stored show with
 * a cloud interval given in seconds. markShown stores the current time for the next check.
 */
package com.special.splash.config;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigValues;
import com.special.splash.Strings;
import com.special.splash.prefs.SplashPrefs;

/**
 * 获取闪屏间隔/频率控制.
 *
 */
public class SplashFrequency {

    public static final String configKey = Strings.decode("");

    /**
     * 获取实例.
     * @return  获取实例.
     */
    public static SplashFrequency getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final SplashFrequency instance
                = new SplashFrequency();
    }

    private int cachedInterval = -1;

    private SplashFrequency() {
        // do nothing
    }

    /**
     * 是否应该显示.
     *
     * @return 是否显示
     */
    public boolean shouldShow() {
        if (!CloudConfigValues.getBooleanValue(1,
                Strings.decode(""),
                Strings.decode(""), true)) {
            return false;
        }
        long lastTime = SplashPrefs.getInstance().getLastTime();
        // Read once and then reused for the life of the singleton, except that a negative value is
        // read again on every call.
        if (cachedInterval < 0) {
            cachedInterval = CloudConfigValues.getIntValue(1,
                    Strings.decode(""),
                    Strings.decode(""),
                    30);
        }
        // An interval of 30 means more than 30000 ms must pass. With no stored time, getLastTime
        // returns now, so the first check is false.
        return System.currentTimeMillis() - lastTime
                > cachedInterval * 1000L;
    }

    /**
     * 标记为已显示.
     */
    public void markShown() {
        SplashPrefs.getInstance().setLastTime();
    }

}
