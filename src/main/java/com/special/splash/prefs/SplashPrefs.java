/*
 * Singleton preference store on BaseStore that holds the splash switch, two boolean flags and the
 * time of the last show. SplashFrequency reads that time through getLastTime and writes it through
 * setLastTime.
 */
package com.special.splash.prefs;

import com.special.common.prefs.BaseStore;
import com.special.splash.Strings;
import com.special.utils.SingletonHolder;

/**
 * store.
 *
 */
public class SplashPrefs extends BaseStore {

    private static final String keyEnabled = Strings.decode(
            "");
    private static final String keyShown = Strings.decode(
            "");
    private static final String keyFlag = Strings.decode(
            "");
    private static final String keyTime = Strings.decode(
            "");

    private SplashPrefs() {

    }

    /**
     * getInstance obtains the single instance from this holder, which builds it through
     * createInstance; the private constructor prevents other instances.
     */
    private static final SingletonHolder<SplashPrefs> instanceHolder
            = new SingletonHolder<SplashPrefs>() {
        @Override
        protected SplashPrefs createInstance() {
            return new SplashPrefs();
        }
    };

    /**
     * 获取单例.
     * @return  单例
     */
    public static SplashPrefs getInstance() {
        return instanceHolder.get();
    }

    /**
     * 读取开关状态.
     *
     * @return 是否开启
     */
    public boolean isEnabled() {
        return getBoolean(keyEnabled, false);
    }

    /**
     * 设置开关状态.
     *
     * @param enabled 是否开启
     */
    public void setEnabled(boolean enabled) {
        putBoolean(keyEnabled, enabled);
    }

    /**
     * 将标记重置为false.
     */
    public void resetFlag() {
        putBoolean(keyShown, false);
    }

    /**
     * 将另一标记重置为false.
     */
    public void resetTimer() {
        // Writes false under keyFlag and leaves the stored time read by getLastTime unchanged.
        putBoolean(keyFlag, false);
    }

    /**
     * 读取最近显示的时间.
     *
     * @return 显示的unix毫秒时间戳
     */
    public long getLastTime() {
        // Falling back to the current time makes a missing record look like a show that just
        // happened.
        return getLong(keyTime, System.currentTimeMillis());
    }

    /**
     * 设置显示时间为当前时间.
     */
    public void setLastTime() {
        putLong(keyTime, System.currentTimeMillis());
    }

}
