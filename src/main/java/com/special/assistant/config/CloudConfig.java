/*
 * Reads remote configuration through static CloudConfigValues getters. Each lookup passes a
 * numeric group, a section string, a key string and a default for the lookup to fall back on. All
 * section and key names are decoded once, when the class is initialized. Most methods are
 * independent one-line lookups. isTypeAllowed builds a per-type key and searches the returned text
 * for a channel number. isRefreshDue chooses an interval from one of two lookups, depending on
 * AdPolicy, and compares it with a switch time kept in AppPrefs. The class holds no instance
 * state.
 */
package com.special.assistant.config;

import app.ads.AdSlots;
import com.special.utils.BaseLogger;

import android.os.SystemClock;
import android.text.TextUtils;

import com.special.assistant.StringDecoder;
import com.special.assistant.ads.Logger;
import com.special.assistant.catalog.ConfigStrings;
import com.special.common.prefs.AppPrefs;
import com.special.common.policy.AdPolicy;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigValues;

/**
 * Cloud config.
 */
public class CloudConfig {

    /**
     * Tag for the debug output of isTypeAllowed and isRefreshDue; like every name decoded below,
     * it is fixed in declaration order when the class loads.
     */
    public static final String LOG_TAG = StringDecoder.decode("");

    public static final String KEY_CHECK_INTERVAL = StringDecoder.decode("");

    public static final String KEY_ENABLE_SCAN = StringDecoder.decode("");

    /**
     * Several constants named as keys are passed in the section position of a lookup, such as
     * KEY_FLAG_B, KEY_ENABLE_UPLOAD and KEY_BATCH_INTERVAL, so go by each call site rather than by
     * the name when changing a value.
     */
    private static final String KEY_RETRY_LIMIT = StringDecoder.decode("");
    private static final String KEY_TIMEOUT_SECONDS = StringDecoder.decode("");
    private static final String KEY_BATCH_SIZE = StringDecoder.decode("");
    private static final String KEY_MAX_ITEMS = StringDecoder.decode("");
    private static final String KEY_PREFIX_LABEL = StringDecoder.decode("");
    private static final String KEY_LIMIT_COUNT = StringDecoder.decode("");
    private static final String KEY_EXTRA_PARAM_B = StringDecoder.decode("");
    private static final String KEY_FLAG_B = StringDecoder.decode("");
    public static final String KEY_FLAG_C = StringDecoder.decode("");

    /**
     * Section shared by the master switch, the show limits, the five time-window strings and the
     * two fallback intervals read by isRefreshDue.
     */
    private static final String SECTION_MAIN = StringDecoder.decode("");

    private static final String SECTION_SECONDARY = StringDecoder.decode("");
    public static final String KEY_URL = StringDecoder.decode("");
    private static final String KEY_INTERVAL_MS = StringDecoder.decode("");

    private static final String SECTION_SCHEDULE = StringDecoder.decode("");

    public static final String KEY_ENABLE_UPLOAD = StringDecoder.decode("");


    private static final String KEY_FREQUENCY = StringDecoder.decode("");
    private static final String KEY_DELAY = StringDecoder.decode("");
    private static final String KEY_MIN_VERSION = StringDecoder.decode("");
    private static final String KEY_MAX_VERSION = StringDecoder.decode("");
    private static final String KEY_CONCURRENCY = StringDecoder.decode("");
    private static final String KEY_DEFAULT_ENDPOINT = StringDecoder.decode("");
    private static final String KEY_PAYLOAD_SIZE = StringDecoder.decode("");
    private static final String KEY_MAX_RETRY = StringDecoder.decode("");
    private static final String KEY_REPORT_THRESHOLD = StringDecoder.decode("");
    private static final String KEY_WINDOW_SIZE = StringDecoder.decode("");
    private static final String KEY_CACHE_TTL = StringDecoder.decode("");
    private static final String KEY_CACHE_SIZE = StringDecoder.decode("");
    private static final String KEY_BACKOFF = StringDecoder.decode("");
    private static final String KEY_JITTER = StringDecoder.decode("");
    private static final String KEY_LOG_LEVEL = StringDecoder.decode("");
    public static final String KEY_SAMPLE_PERCENT = StringDecoder.decode("");

    private static final String KEY_ENABLE_FLAG = StringDecoder.decode("");

    private static final String SECTION_NETWORK = StringDecoder.decode("");
    private static final String KEY_HOST = StringDecoder.decode("");
    private static final String KEY_PORT = StringDecoder.decode("");
    private static final String KEY_PATH = StringDecoder.decode("");
    private static final String KEY_SCAN_DEPTH = StringDecoder.decode("");
    private static final String KEY_FILE_LIMIT = StringDecoder.decode("");
    private static final String KEY_MODE = StringDecoder.decode("");
    private static final String KEY_STRATEGY = StringDecoder.decode("");
    private static final String KEY_LIST_SIZE = StringDecoder.decode("");
    private static final String KEY_QUOTA = StringDecoder.decode("");

    private static final String KEY_BATCH_INTERVAL = StringDecoder.decode("");
    private static final String KEY_BATCH_DELAY = StringDecoder.decode("");
    private static final String KEY_BATCH_TIMEOUT = StringDecoder.decode("");
    private static final String KEY_BATCH_RETRY = StringDecoder.decode("");
    private static final String KEY_WINDOW_HOURS = StringDecoder.decode("");
    private static final String KEY_BATCH_COUNT = StringDecoder.decode("");
    private static final String KEY_THRESHOLD_A = StringDecoder.decode("");

    private static final String SECTION_UPDATE = StringDecoder.decode("");
    private static final String KEY_CHECK_TIMEOUT = StringDecoder.decode("");
    private static final String KEY_UPDATE_URL = StringDecoder.decode("");
    private static final String KEY_UPDATE_MODE = StringDecoder.decode("");
    private static final String KEY_UPDATE_DEFAULT = StringDecoder.decode("");
    /**
     * Prefix of the per-type key in isTypeAllowed; user type 3 is looked up as KEY_SUFFIX followed
     * by "3" in SECTION_UPDATE.
     */
    private static final String KEY_SUFFIX = StringDecoder.decode("");
    private static final String KEY_DISPATCH = StringDecoder.decode("");
    private static final String KEY_HEARTBEAT = StringDecoder.decode("");
    

    private static final String SECTION_PUSH = StringDecoder.decode("");
    private static final String KEY_LOCALE = StringDecoder.decode("");
    private static final String KEY_PUSH_ENABLED = StringDecoder.decode("");
    private static final String KEY_PUSH_RETRY = StringDecoder.decode("");
    private static final String KEY_PUSH_RATE = StringDecoder.decode("");
    private static final String KEY_PUSH_DELAY = StringDecoder.decode("");
    private static final String KEY_START_HOUR = StringDecoder.decode("");


    private static final String SECTION_TRACK = StringDecoder.decode("");
    private static final String KEY_TRACK_ENABLED = StringDecoder.decode("");
    private static final String KEY_TRACK_LIMIT = StringDecoder.decode("");

    // 画像配置
    private static final String SECTION_PROFILE = StringDecoder.decode("");
    private static final String KEY_PROFILE_AGE = StringDecoder.decode("");
    private static final String KEY_PROFILE_SIZE = StringDecoder.decode("");

    private static final String SECTION_CLEAN = StringDecoder.decode("");
    private static final String KEY_CLEAN_DAYS = StringDecoder.decode("");
    private static final String KEY_CLEAN_LIMIT = StringDecoder.decode("");

    public static final String KEY_REGION = StringDecoder.decode("");

    public static final String KEY_VENDOR = StringDecoder.decode("");
    /**
     * This key is taken from AdSlots.AdPositions rather than decoded here, so its value is set
     * outside this class.
     */
    private static final String KEY_AD_POSITION = AdSlots.AdPositions.POSITION_KEY;

    /**
     * Defaults to true, so the feature stays on when the cloud holds no value for this key.
     */
    public static boolean isSwitchOn() {
        // 总开关
        return CloudConfigValues.getBooleanValue(
                1, SECTION_MAIN, KEY_REPORT_THRESHOLD, true);
    }

    /**
     * Returns the int stored under KEY_MAX_RETRY in the main section, or 30 when absent; callers
     * decide what unit it carries.
     */
    public static int getAutoCloseSeconds() {
        return CloudConfigValues.getIntValue(
                1, SECTION_MAIN, KEY_MAX_RETRY, 30);
    }

    /**
     * The catalog text is returned as-is, with ConfigStrings.DEFAULT_CATALOG as fallback; nothing
     * here checks that it is valid JSON.
     */
    public static String getCatalogJson() {
        return CloudConfigValues.getStringValue(
                1, SECTION_SECONDARY, KEY_LOG_LEVEL,
                ConfigStrings.DEFAULT_CATALOG);
    }

    /**
     * KEY_FLAG_B is used as the section and KEY_FLAG_C as the key; unlike most booleans here, it
     * defaults to false.
     */
    public static boolean isFlagC() {
        return CloudConfigValues.getBooleanValue(
                1, KEY_FLAG_B, KEY_FLAG_C, false);
    }

    public static boolean isScanEnabled() {
        // 是否启用扫描
        return CloudConfigValues.getBooleanValue(
                1, SECTION_SCHEDULE, KEY_ENABLE_SCAN, true);
    }

    /**
     * KEY_LIMIT_COUNT is also read by getRequestIntervalMinutes, but under SECTION_MAIN with
     * default 10; this method uses SECTION_SCHEDULE and defaults to 30, so the two values are
     * separate.
     */
    public static int getPromptIntervalMinutes() {
        return CloudConfigValues.getIntValue(
                1, SECTION_SCHEDULE, KEY_LIMIT_COUNT, 30);
    }


    public static int getRequestIntervalMinutes() {
        return CloudConfigValues.getIntValue(
                1, SECTION_MAIN, KEY_LIMIT_COUNT, 10);
    }

    /**
     * The value under KEY_SAMPLE_PERCENT is read as a boolean here, defaulting to true.
     */
    public static boolean isSamplingEnabled() {
        return CloudConfigValues.getBooleanValue(
                1, SECTION_MAIN, KEY_SAMPLE_PERCENT, true);
    }

    /**
     * Returns 2 when no value is configured; the meaning of each mode number is up to callers.
     */
    public static int getAdDisplayMode() {
        return CloudConfigValues.getIntValue(
                1, SECTION_MAIN, KEY_PAYLOAD_SIZE, 2);
    }

    /**
     * Per-scene limit, default 1; getAllDayShowLimit reads a separate key in the same section,
     * default 50.
     */
    public static int getSceneShowLimit() {
        return CloudConfigValues.getIntValue(
                1, SECTION_MAIN, KEY_CONCURRENCY, 1);
    }

    public static int getAllDayShowLimit() {
        return CloudConfigValues.getIntValue(
                1, SECTION_MAIN, KEY_DEFAULT_ENDPOINT, 50);
    }

    /**
     * Default 6, read from the schedule section under KEY_MIN_VERSION.
     */
    public static int getWifiRepeatHours() {
        return CloudConfigValues.getIntValue(
                1, SECTION_SCHEDULE, KEY_MIN_VERSION, 6);
    }



    /**
     * KEY_ENABLE_UPLOAD serves as the section here, so this switch is independent of the
     * SECTION_MAIN flags.
     */
    public static boolean isWifiSceneEnabled() {
        return CloudConfigValues.getBooleanValue(
                1, KEY_ENABLE_UPLOAD, KEY_ENABLE_FLAG, true);
    }

    /**
     * The only window getter whose default is null, so callers must handle a null result when the
     * key is unset.
     */
    public static String getAllDayWindow() {
        return CloudConfigValues.getStringValue(
                1, SECTION_MAIN, KEY_JITTER, null);
    }

    /**
     * Each time-window getter reads a different key in SECTION_MAIN and falls back to its own
     * decoded string.
     */
    public static String getNoonWindow() {
        return CloudConfigValues.getStringValue(
                1, SECTION_MAIN, KEY_BACKOFF, StringDecoder.decode(""));
    }

    public static String getNightWindow() {
        return CloudConfigValues.getStringValue(
                1, SECTION_MAIN, KEY_CACHE_SIZE, StringDecoder.decode(""));
    }

    public static String getEveningWindow() {
        return CloudConfigValues.getStringValue(
                1, SECTION_MAIN, KEY_CACHE_TTL, StringDecoder.decode(""));
    }

    public static String getMorningWindow() {
        return CloudConfigValues.getStringValue(
                1, SECTION_MAIN, KEY_WINDOW_SIZE, StringDecoder.decode(""));
    }

    /**
     * KEY_ENABLE_SCAN is reused as the key under the KEY_BATCH_INTERVAL section; isScanEnabled
     * reads the same key under SECTION_SCHEDULE, and the two are separate values.
     */
    public static boolean isSecondaryEnabled() {
        return CloudConfigValues.getBooleanValue(
                1, KEY_BATCH_INTERVAL, KEY_ENABLE_SCAN, true);
    }

    /**
     * Lookups from here through getWindowHours all share the KEY_BATCH_INTERVAL section, with
     * defaults 5, 1, 10, 3 and 24.
     */
    public static int getHeartbeatSeconds() {
            return CloudConfigValues.getIntValue(
                1, KEY_BATCH_INTERVAL, KEY_SCAN_DEPTH, 5);
    }

    public static int getRetryLimit() {
        return CloudConfigValues.getIntValue(
                1, KEY_BATCH_INTERVAL, KEY_FILE_LIMIT, 1);
    }

    public static int getBackoffMs() {
        return CloudConfigValues.getIntValue(
                1, KEY_BATCH_INTERVAL, KEY_THRESHOLD_A, 10);
    }


    public static int getFrequency() {
        return CloudConfigValues.getIntValue(
                1, KEY_BATCH_INTERVAL, KEY_BATCH_COUNT, 3);
    }

    public static int getWindowHours() {
            return CloudConfigValues.getIntValue(
                1, KEY_BATCH_INTERVAL, KEY_WINDOW_HOURS, 24);
    }


    /**
     * KEY_MODE and KEY_STRATEGY are read here under SECTION_NETWORK with default 1;
     * getFallbackMode and getFallbackStrategy read the same keys under SECTION_MAIN with default
     * 0.
     */
    public static int getMode() {
        return CloudConfigValues.getIntValue(
                1, SECTION_NETWORK, KEY_MODE, 1);
    }

    public static int getStrategy() {
        return CloudConfigValues.getIntValue(
                1, SECTION_NETWORK, KEY_STRATEGY, 1);
    }



    public static int getCheckTimeout() {
        // 检测超时时间
        return CloudConfigValues.getIntValue(
                1, SECTION_UPDATE, KEY_CHECK_TIMEOUT, 60000);
    }

    /**
     * The fallback passed to the lookup is the decoded KEY_UPDATE_DEFAULT string.
     */
    public static String getUpdateUrl() {
        // 更新下载URL
        return CloudConfigValues.getStringValue(
                1, SECTION_UPDATE, KEY_UPDATE_URL, KEY_UPDATE_DEFAULT);
    }


    /**
     * Default 3000, read from the push section under KEY_START_HOUR.
     */
    public static int getAdCheckDelayMillis() {
        return CloudConfigValues.getIntValue(
                1, SECTION_PUSH, KEY_START_HOUR, 3000);
    }

    /**
     * Only the two tracking getters use group 9; every other lookup uses group 1.
     */
    public static boolean isTrackEnabled() {
        return CloudConfigValues.getBooleanValue(
                9, SECTION_TRACK, KEY_TRACK_ENABLED, false);
    }

    public static int getTrackLimit() {
        return CloudConfigValues.getIntValue(
                9, SECTION_TRACK, KEY_TRACK_LIMIT, 1);
    }

    /**
     * The profile section supplies both cooldown bounds: 7 by default for the minimum and 13 for
     * the maximum.
     */
    public static int getMinCooldownHours() {
        return CloudConfigValues.getIntValue(
                1, SECTION_PROFILE, KEY_PROFILE_AGE, 7);
    }

    public static int getMaxCooldownHours() {
        return CloudConfigValues.getIntValue(
                1, SECTION_PROFILE, KEY_PROFILE_SIZE, 13);
    }


    /**
     * Returns true only when the per-type configured string is non-empty and contains the decimal
     * form of channel. Types 1, 2, 3, 5 and 8 replace the caller's fallback with a built-in one.
     * Any other type keeps the passed fallback, which may be null.
     */
    public static boolean isTypeAllowed(int userType, String fallback, int channel) {
        String key;
        // 已知类型使用内置默认值，其他类型沿用传入的默认值
        switch (userType) {
            case 1:
                fallback = StringDecoder.decode("");
                break;
            case 2:
                fallback = StringDecoder.decode("");
                break;
                
            case 3:

                fallback = StringDecoder.decode("");
                break;
            case 5:
                fallback = StringDecoder.decode("");
                break;
            case 8:
                fallback = StringDecoder.decode("");
                break;
            default:
                break;
        }
        // The key is the suffix plus the type number; type 5 yields KEY_SUFFIX + "5", read from
        // SECTION_UPDATE.
        key = KEY_SUFFIX + userType;
        String box = CloudConfigValues.getStringValue(
                1, SECTION_UPDATE, key, fallback);

        // The match is a substring test: channel 1 is accepted by any text containing the
        // character 1, such as "12". A null or empty result rejects every channel.
        if (TextUtils.isEmpty(box) || !box.contains(String.valueOf(channel))) {
            Logger.debug(LOG_TAG, StringDecoder.decode("") + userType
                    + StringDecoder.decode("") + channel);
            return false;
        }
        return true;
    }

    /**
     * Interval in minutes used by isRefreshDue when AdPolicy is enabled; it defaults to 0, which
     * makes a refresh due at once.
     */
    private static int getFallbackMode() {
        return CloudConfigValues.getIntValue(
                1, SECTION_MAIN, KEY_MODE, 0);
    }

    /**
     * Interval used when AdPolicy is disabled; it is read from the same section, under
     * KEY_STRATEGY, with default 0.
     */
    private static int getFallbackStrategy() {
        return CloudConfigValues.getIntValue(
                1, SECTION_MAIN, KEY_STRATEGY, 0);
    }



    public static boolean isRefreshDue() {
        /*
          按策略选择间隔（分钟），判断距记录时间是否已超过该间隔。
         */
        int intervalMin;
        if(AdPolicy.isEnabled()){
            intervalMin = getFallbackMode();
            BaseLogger.debug(LOG_TAG, StringDecoder.decode(""));
        }else {
            intervalMin = getFallbackStrategy();
            BaseLogger.debug(LOG_TAG, StringDecoder.decode(""));
        }

        // Zero or a negative interval, including the unset default of both fallback getters, means
        // a refresh is always due, with no stored time consulted.
        if (intervalMin <= 0) {
            return true;
        }
        // The reference time comes from AppPrefs; the elapsedRealtime value below appears only in
        // the log line.
        long timeFromSwitch = AppPrefs.getInstance().getSwitchTime();
        long current = SystemClock.elapsedRealtime();
        BaseLogger.debug(LOG_TAG,
                StringDecoder.decode("") + intervalMin +
                StringDecoder.decode("") + current +
                StringDecoder.decode("") + timeFromSwitch);
        // Minutes are converted to milliseconds and compared with the wall-clock time since the
        // stored switch time; with intervalMin 10 the threshold is 600000, so a gap of 600001 ms
        // returns true.
        if (System.currentTimeMillis() - timeFromSwitch > intervalMin * 60 * 1000) {
            return true;
        }
        BaseLogger.debug(LOG_TAG, StringDecoder.decode("") );
        return false;
    }

    /**
     * Reads KEY_CLEAN_LIMIT from the clean section, defaulting to 5; KEY_CLEAN_DAYS is not read by
     * this method.
     */
    public static int getCleanDays() {
        return CloudConfigValues.getIntValue(
                1, SECTION_CLEAN, KEY_CLEAN_LIMIT, 5);
    }


}
