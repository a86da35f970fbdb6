/*
 * Singleton store of ad-related timestamps and a first-launch flag, built on BaseStore's typed get
 * and put methods. The mark methods stamp the current wall-clock time, while the setters store
 * whatever time the caller supplies. Every time getter passes a default of 0, and the first-launch
 * flag a default of true.
 */
package app.ads.config;

import app.ads.StringResolver;

import com.special.common.prefs.BaseStore;
import com.special.utils.SingletonHolder;

public class TimestampPrefs extends BaseStore {
    private static final String keyFirstLaunch = StringResolver.decode("");
    private static final String keyLastShown = StringResolver.decode("");
    private static final String keyLastClick = StringResolver.decode("");
    private static final String keyLastLoad = StringResolver.decode("");
    private static final String keyLastReward = StringResolver.decode("");

    /**
     * The holder builds the single instance through createInstance, which delegates to
     * newInstance, so the private constructor is called only from here.
     */
    private static final SingletonHolder<TimestampPrefs> instanceHolder = new SingletonHolder() {
        @Override
        protected Object createInstance() {
            return newInstance();
        }

        protected TimestampPrefs newInstance() {
            return new TimestampPrefs();
        }
    };

    private TimestampPrefs() {
    }

    public static TimestampPrefs getInstance() {
        return instanceHolder.get();
    }

    public boolean isFirstLaunch() {
        // The default of true makes a store with nothing written read as a first launch until
        // setFirstLaunch(false) is called.
        return getBoolean(keyFirstLaunch, true);
    }

    public void setFirstLaunch(boolean isFirst) {
        putBoolean(keyFirstLaunch, isFirst);
    }

    public void markShown() {
        putLong(keyLastShown, System.currentTimeMillis());
    }

    public long getLastShown() {
        return getLong(keyLastShown, 0);
    }

    public long getLastClick() {
        return getLong(keyLastClick, 0);
    }

    public void markClick() {
        putLong(keyLastClick, System.currentTimeMillis());
    }

    public long getLastLoad() {
        return getLong(keyLastLoad, 0);
    }

    public void setLastLoad(long time) {
        putLong(keyLastLoad, time);
    }

    public long getLastReward() {
        return getLong(keyLastReward, 0);
    }

    public void setLastReward(long time) {
        putLong(keyLastReward, time);
    }
}
