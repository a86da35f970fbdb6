/*
 * Process-wide volatile flags, visible across threads and reset whenever the process restarts.
 */
package com.special.common.config;

/**
 * 本次进程的启动标识.
 */
public class LaunchFlags {

    private static volatile boolean commerceStarted;
    private static volatile boolean splashActive;
    private static volatile boolean preloadOpen;

    /**
     * @return 本进程还没有启动过商业化流程
     */
    public static boolean isCommerceEnabled() {
        // Inverted: true until setCommerceStarted(true) is called, because the field starts out
        // false.
        return !commerceStarted;
    }

    public static void setCommerceStarted(boolean started) {
        commerceStarted = started;
    }

    public static boolean isPreloadOpen() {
        return preloadOpen;
    }

    public static boolean isSplashActive() {
        return splashActive;
    }

    public static void setSplashActive(boolean active) {
        splashActive = active;
    }
}
