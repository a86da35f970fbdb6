/*
 * Reads ad settings from the cloud config store. Each getter asks CloudConfigValues for one key in
 * a section and passes a hard-coded default. Section and key names are resolved through
 * StringResolver once, when the class loads. Most getters are plain reads. isExpired combines a
 * minute limit, chosen by AdPolicy, with the switch time kept in AppPrefs to decide whether that
 * limit has run out.
 */
package app.ads.config;

import app.ads.StringResolver;

import android.os.SystemClock;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigValues;
import com.special.common.policy.AdPolicy;
import com.special.common.prefs.AppPrefs;
import com.special.utils.BaseLogger;

public class ConfigReader {
    private static final String logTag = StringResolver.decode("");
    public static final String configSection = StringResolver.decode("");
    public static final String keyFeatureEnabled = StringResolver.decode("");
    public static final String keyStoredCount = StringResolver.decode("");
    public static final String keyShowInterval = StringResolver.decode("");
    public static final String keyMinDelay = StringResolver.decode("");
    public static final String keyBatchSize = StringResolver.decode("");
    public static final String keyRetryCount = StringResolver.decode("");
    public static final String keyDisableFlag = StringResolver.decode("");
    public static final String keyExtraC = StringResolver.decode("");
    public static final String sectionLegacy = StringResolver.decode("");
    public static final String keyLegacyFlag = StringResolver.decode("");
    public static final String keyCooldownMinutes = StringResolver.decode("");
    public static final String keyRateLimit = StringResolver.decode("");
    public static final String keyExtraA = StringResolver.decode("");
    public static final String sectionDisplay = StringResolver.decode("");
    public static final String keyPollIntervalMs = StringResolver.decode("");
    public static final String keyReserved = StringResolver.decode("");
    public static final String keyExtraB = StringResolver.decode("");
    public static final String keyLogLevel = StringResolver.decode("");

    public static int getMinDelay() {
        return CloudConfigValues.getIntValue(1, configSection, keyMinDelay, 5);
    }

    public static int getBatchSize() {
        return CloudConfigValues.getIntValue(1, configSection, keyBatchSize, 3);
    }

    public static int getRetryCount() {
        return CloudConfigValues.getIntValue(1, configSection, keyRetryCount, 3);
    }

    public static boolean isLegacyEnabled() {
        return CloudConfigValues.getBooleanValue(1, sectionLegacy, keyLegacyFlag, false);
    }

    public static boolean isDebugLogEnabled() {
        boolean enabled = CloudConfigValues.getBooleanValue(1, configSection, keyCooldownMinutes, true);
        BaseLogger.log(StringResolver.decode(""), StringResolver.decode("") + StringResolver.decode(enabled ? "" : ""));
        return enabled;
    }

    public static int getLogLevel() {
        int level = CloudConfigValues.getIntValue(1, configSection, keyRateLimit, 1);
        BaseLogger.log(StringResolver.decode(""), StringResolver.decode("") + level);
        return level;
    }

    public static int getPollIntervalMs() {
        return CloudConfigValues.getIntValue(1, sectionDisplay, keyPollIntervalMs, 500);
    }

    public static boolean isFeatureEnabled() {
        return CloudConfigValues.getBooleanValue(1, configSection, keyFeatureEnabled, true);
    }

    public static int getShowIntervalSeconds() {
        int seconds = CloudConfigValues.getIntValue(1, configSection, keyShowInterval, 10);
        // Values below 1, such as 0 or -5, are replaced by the default of 10, so callers never get
        // a non-positive interval.
        return seconds < 1 ? 10 : seconds;
    }

    public static boolean isDisabled() {
        // Only a stored value of exactly 1, which is also the default, leaves the feature on; any
        // other value such as 0 or 2 makes this return true.
        return CloudConfigValues.getIntValue(1, configSection, keyDisableFlag, 1) != 1;
    }

    private static int getCooldownMinutes() {
        return CloudConfigValues.getIntValue(1, configSection, keyExtraB, 0);
    }

    private static int getRateLimit() {
        return CloudConfigValues.getIntValue(1, configSection, keyLogLevel, 0);
    }

    public static boolean isExpired() {
        int limit;
        // AdPolicy picks which key supplies the limit: keyExtraB through getCooldownMinutes when
        // enabled, keyLogLevel through getRateLimit otherwise, both with a default of 0.
        if (AdPolicy.isEnabled()) {
            limit = getCooldownMinutes();
            BaseLogger.log(logTag, StringResolver.decode(""));
        } else {
            limit = getRateLimit();
            BaseLogger.log(logTag, StringResolver.decode(""));
        }
        // A limit of 0 or less, which is what both defaults give, means no window applies, so the
        // check reports expired without reading the stored time.
        if (limit <= 0) {
            return true;
        }
        // The stored switch time marks the start of the window and is compared with wall-clock
        // time below. With a limit of 30 the window is 30*60*1000 = 1,800,000 ms, so it expires
        // once more than that has passed since this value.
        long shown = AppPrefs.getInstance().getSwitchTime();
        BaseLogger.log(logTag, StringResolver.decode("") + limit + StringResolver.decode("") + SystemClock.elapsedRealtime() + StringResolver.decode("") + shown);
        // The limit is given in minutes
        if (System.currentTimeMillis() - shown > limit * 60 * 1000) {
            return true;
        }
        BaseLogger.log(logTag, StringResolver.decode(""));
        // Reaching here means the window is still open, so the limit is still in force for the
        // caller.
        return false;
    }
}
