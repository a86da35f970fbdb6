/*
 * Reads splash settings from cloud config and keeps two counters in SplashPrefs that alternate the
 * splash between mode 1 and mode 3. getPolicy compares the counter of the current phase with its
 * cloud limit. recordFirst and recordSecond store new counts and reset the other counter when a
 * limit is reached. Timeouts are clamped into a fixed range, and invalid cloud values fall back to
 * defaults.
 */
package com.special.splash.config;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigValues;
import com.special.network.NetworkStatus;
import com.special.splash.Strings;
import com.special.splash.prefs.ConfigReader;
import com.special.splash.prefs.SplashPrefs;

public class SplashConfig {

    private static final String keyFirstCount = Strings.decode("");
    private static final String keySecondCount = Strings.decode("");

    /**
     * 获取超时时间.
     *
     * @return 超时毫秒数
     */
    public static int getTimeoutWithMargin() {
        // Adds 50 ms to the clamped value, e.g. a configured 9000 becomes 7000 and then 7050.
        return getClampedTimeout() + 50;
    }

    /**
     * 获取限定范围内的超时时间.
     *
     * @return 3500~7000
     */
    public static int getClampedTimeout() {
        int timeout = ConfigReader.readIntConfig(
                Strings.decode(""),
                5000, Strings.decode(""));
        // The default is 5000 when unset; 2000 clamps to 3500, 8000 to 7000, and 6000 stays.
        return timeout > 7000
                ? 7000
                : (timeout < 3500
                    ? 3500
                    : timeout);
    }

    /**
     * 获取服务端模式.
     * @return 服务端mode，仅为1或3.
     */
    public static int getMode() {
        int mode = CloudConfigValues.getIntValue(1,
                Strings.decode(""),
                Strings.decode(""),
                1);
        // Any other cloud value, e.g. 2 or 0, becomes 1.
        return (mode == 1
                || mode == 3)
                ? mode : 1;
    }

    /**
     * 读取开关配置.
     *
     * @return 是否开启.
     */
    public static boolean isEnabled() {
        return CloudConfigValues.getBooleanValue(1,
                Strings.decode(""),
                Strings.decode(""), true);
    }

    /**
     * 读取字符串配置.
     *
     * @param defVal 默认字符串
     * @return 配置
     */
    public static String getStringConfig(
            String defVal) {
        return CloudConfigValues.getStringValue(1,
                Strings.decode(""),
                Strings.decode(""), defVal);
    }

    /**
     * 获取模式.
     * @return  本次使用的模式.
     */
    public static int getPolicy() {
        // With cloud control off, no counters are consulted and the raw mode is returned.
        if (!isCloudEnabled()) {
            return getMode();
        }
        // Example with limits first 1, second 5 and cloud mode 1: second counts 0 to 4 give 1.
        // recordSecond(5) makes the result 3. A later recordFirst(1) reaches the first limit,
        // zeroes the second counter and brings the result back to 1.
        if (getMode() == 1) {
            return getSecondCount() < getSecondLimit()
                    ? 1
                    : 3;
        } else if (getMode() == 3) {
            return getFirstCount() < getFirstLimit()
                    ? 3
                    : 1;
        }
        return 1;
    }

    /**
     * 记录第一种模式.
     * @param delay 延时次数
     */
    public static void recordFirst(int delay) {
        if (!isCloudEnabled()) {
            return;
        }
        SplashPrefs.getInstance().putInt(
                keyFirstCount, delay);
        // Reaching the first limit resets the other counter. The recursion stops because
        // recordSecond(0) cannot reach the second limit, which is at least 1.
        if (delay >= getFirstLimit()) {
            recordSecond(0);
        }
    }

    /**
     * 记录第二种模式.
     * @param count 展示次数
     */
    public static void recordSecond(int count) {
        if (!isCloudEnabled()) {
            return;
        }
        SplashPrefs.getInstance().putInt(
                keySecondCount, count);
        // If the first limit is 0, recordFirst(0) in turn calls recordSecond(0), and the chain
        // stops there.
        if (count >= getSecondLimit()) {
            recordFirst(0);
        }
    }

    /**
     * 读取第一种模式触发次数.
     * @return  展示次数
     */
    public static int getFirstCount() {
        return SplashPrefs.getInstance().getInt(keyFirstCount, 0);
    }

    /**
     * 读取第二种模式展示次数.
     * @return  展示次数
     */
    public static int getSecondCount() {
        return SplashPrefs.getInstance().getInt(keySecondCount, 0);
    }

    /**
     * 获取第一轮次数.
     * @return 次数
     */
    public static int getFirstLimit() {
        int count = CloudConfigValues.getIntValue(1,
                Strings.decode(""),
                Strings.decode(""),
                1);
        // Any value below 1 becomes 0, so a first limit of 0 makes getFirstCount() <
        // getFirstLimit() false for any non-negative count.
        return count < 1 ? 0 : count;
    }

    /**
     * 获取第二轮次数.
     * @return 次数
     */
    public static int getSecondLimit() {
        int count = CloudConfigValues.getIntValue(1,
                Strings.decode(""),
                Strings.decode(""),
                5);
        // Zero or negative values fall back to 5, so this limit is never below 1.
        return count > 0 ? count : 5;
    }

    /**
     * 是否是可控的.
     * @return  是否是可控的.
     */
    public static boolean isCloudEnabled() {
        return CloudConfigValues.getBooleanValue(1,
                Strings.decode(""),
                Strings.decode(""), true);
    }

    /**
     * 获取设备是否支持.
     * @return  是否支持本次功能.
     */
    public static boolean isDeviceSupported() {
        // Support depends only on network availability.
        return NetworkStatus.isAvailable();
    }

    /**
     * 是否展示自有开屏广告.
     * @return  是否展示
     */
    public static boolean isPrimaryAdEnabled() {
        return CloudConfigValues.getBooleanValue(1,
                Strings.decode(""),
                Strings.decode(""), false);
    }

    /**
     * 聚合开屏是否开启.
     * @return  是否开启
     */
    public static boolean isGMEnabled() {
        return CloudConfigValues.getBooleanValue(1,
                Strings.decode(""),
                Strings.decode(""), true);
    }

    /**
     * 获取门户开屏广告位.
     * @return  广告位
     */
    public static String getPortalPosition() {
        return CloudConfigValues.getStringValue(1,
                Strings.decode(""),
                Strings.decode(""), Strings.decode(""));
    }

    /**
     * 获取延时限制.
     * @return  延时阈值
     */
    public static int getDelayLimit() {
        // Returned as read, with no range check.
        return CloudConfigValues.getIntValue(
                1, Strings.decode(""),
                Strings.decode(""),
                5);
    }
}
