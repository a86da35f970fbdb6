package com.special.home.settings;

import com.special.common.prefs.BaseStore;
import com.special.home.StringDecoder;

/**
 * Home模块标识数据存储
 *
 */
public class HomeFlags extends BaseStore {
    private static final String firstFlagKey = StringDecoder.decrypt("");

    private static final String secondFlagKey = StringDecoder.decrypt("");

    private static final String thirdFlagKey = StringDecoder.decrypt("");

    private static final String fourthFlagKey = StringDecoder.decrypt("");

    private static final String longValueKey = StringDecoder.decrypt("");

    public static HomeFlags getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isFirstFlag() {
        return getBoolean(firstFlagKey, false);
    }

    public void setFirstFlag(boolean z) {
        putBoolean(firstFlagKey, z);
    }

    public boolean isSecondFlag() {
        return getBoolean(secondFlagKey, false);
    }

    public void setSecondFlag(boolean z) {
        putBoolean(secondFlagKey, z);
    }

    public boolean isThirdFlag() {
        return getBoolean(thirdFlagKey, false);
    }

    public void setThirdFlag(boolean z) {
        putBoolean(thirdFlagKey, z);
    }

    public void setFourthFlag(boolean z) {
        putBoolean(fourthFlagKey, z);
    }

    public long getLongValue() {
        return getLong(longValueKey, 0L);
    }

    private static class InstanceHolder {
        private static final HomeFlags instance = new HomeFlags();
    }
}
