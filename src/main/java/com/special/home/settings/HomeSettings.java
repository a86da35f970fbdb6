/*
 * Keeps home-module settings in BaseStore under keys from StringDecoder: a counter, a boolean
 * flag, two plain ints, the pids of a launching and a launched process, and a home-alive flag.
 * Access goes through one instance obtained from a SingletonHolder. Each getter passes a default
 * of 0 or false for a key that was never written.
 */
package com.special.home.settings;

import com.special.common.prefs.BaseStore;
import com.special.home.StringDecoder;
import com.special.utils.SingletonHolder;

/**
 * Home模块的数据存储
 *
 */
public class HomeSettings extends BaseStore {
    /**
     * These instance-level keys are decoded when the instance is constructed, while the static
     * keys at the bottom are decoded at class load.
     */
    private final String launchingPidKey = StringDecoder.decrypt("");
    private final String launchedPidKey = StringDecoder.decrypt("");
    private final String homeAliveKey = StringDecoder.decrypt("");
    private final String boolKey = StringDecoder.decrypt("");

    /**
     * The holder's createInstance builds the object through create() and the private constructor.
     */
    private static final SingletonHolder<HomeSettings> instanceHolder = new SingletonHolder<HomeSettings>() {
        @Override
        protected HomeSettings createInstance() {
            return create();
        }

        protected HomeSettings create() {
            return new HomeSettings();
        }
    };

    /**
     * The private constructor means outside code reaches this class only through getInstance.
     */
    private HomeSettings() {
    }

    public static HomeSettings getInstance() {
        return instanceHolder.get();
    }

    /**
     * Reads and then writes, so a stored count of 4 becomes 5, and with nothing stored the first
     * call writes 1.
     */
    public void incrementCounter() {
        int count = getCounter();
        putInt(counterKey, ++count);
    }

    public int getCounter() {
        return getInt(counterKey, 0);
    }

    public boolean getBoolFlag() {
        return getBoolean(boolKey, false);
    }

    public void setBoolFlag(boolean value) {
        putBoolean(boolKey, value);
    }

    public void setValue(int value) {
        putInt(valueKey, value);
    }

    public int getValue() {
        return getInt(valueKey, 0);
    }

    public void setOtherValue(int value) {
        putInt(otherValueKey, value);
    }

    public int getOtherValue() {
        return getInt(otherValueKey, 0);
    }

    public int getLaunchingPid() {
        return getInt(launchingPidKey, 0);
    }

    public void setLaunchingPid(int pid) {
        putInt(launchingPidKey, pid);
    }

    public int getLaunchedPid() {
        return getInt(launchedPidKey, 0);
    }

    public void setLaunchedPid(int pid) {
        putInt(launchedPidKey, pid);
    }

    public void setHomeAlive(boolean alive) {
        putBoolean(homeAliveKey, alive);
    }

    /**
     * These keys are public; counterKey, valueKey and otherValueKey back the accessors above.
     */
    public static final String counterKey = StringDecoder.decrypt("");
    public static final String valueKey = StringDecoder.decrypt("");
    public static final String otherValueKey = StringDecoder.decrypt("");
    public static final String extraKey = StringDecoder.decrypt("");
    public static final String lastKey = StringDecoder.decrypt("");
}
