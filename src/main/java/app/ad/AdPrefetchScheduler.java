/*
 * Decides whether a delayed launch may happen, optionally preloads an ad for the configured slot,
 * and then opens an activity after a cloud-configured delay. schedule runs shouldShow first, and
 * each failed check reports its own reason code and stops the flow. The delayed task updates three
 * persisted values: a per-day launch count, the last date and the last timestamp. shouldShow reads
 * these on later calls to enforce the minimum interval and the daily cap. Tunables come from one
 * cloud config section, and counters live in AppPrefs.
 */
package app.ad;

import app.ads.AdLoader;
import app.ads.AdSlots;
import app.ads.StringResolver;
import app.splash.ActivityLauncher;
import app.lib.placement.config.SettingsStore;

import android.os.Handler;
import android.text.TextUtils;

import com.cmcm.ad.interfaces.AdListener;
import com.cmcm.ad.interfaces.AdLoadError;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigValues;
import com.special.base.application.BaseApplication;
import com.special.common.cloud.CommonCloudManager;
import com.special.common.prefs.AppPrefs;
import com.special.common.report.AdReporter;
import com.special.common.report.StatsCollector;
import com.special.utils.BaseLogger;
import com.special.utils.StateChecker;

import java.util.Calendar;

public class AdPrefetchScheduler {
    /**
     * Cloud section and key names for the on/off flag, delay and interval, plus AppPrefs keys for
     * the daily count, last date and last time, each resolved once at class load.
     */
    private static final String cloudSection = StringResolver.decode("");
    private static final String enabledKey = StringResolver.decode("");
    private static final String delayKey = StringResolver.decode("");
    private static final String intervalKey = StringResolver.decode("");
    private static final String dailyCountKey = StringResolver.decode("");
    private static final String lastDateKey = StringResolver.decode("");
    private static final String lastTimeKey = StringResolver.decode("");

    private static final String TAG = AdPrefetchScheduler.class.getSimpleName();

    public static void schedule(final byte type) {
        StatsCollector.report((byte) 1, 8, 0, 0);
        StatsCollector.report((byte) 2, 8, 5, 0);
        if (!shouldShow()) {
            return;
        }

        final String slot = SettingsStore.getSlot(AdSlots.AdPositions.defaultPosition());
        BaseLogger.debug(TAG, StringResolver.decode("") + slot);

        if (TextUtils.equals(slot, AdSlots.AdPositions.defaultPosition())) {
            AdReporter.report(slot, (byte) 18, (byte) 3, (byte) 1,
                    (byte) 2, 0);
        }

        // Captured before preloading so onAdLoaded can report the load duration in milliseconds.
        final long startTime = System.currentTimeMillis();
        // Preloading is optional; the delayed launch below is posted whether preloading is off,
        // succeeds or fails.
        if (CommonCloudManager.isAdPreloadEnabled()) {
            AdLoader.getInstance().preload(slot, new AdListener() {

                @Override
                public void onAdLoaded() {
                    if (TextUtils.equals(slot, AdSlots.AdPositions.defaultPosition())) {
                        AdReporter.report(slot, (byte) 18, (byte) 3, (byte) 2,
                                (byte) 2, (int) (System.currentTimeMillis() - startTime));
                    }
                }

                @Override
                public void onAdFailed(AdLoadError error) {
                    if (TextUtils.equals(slot, AdSlots.AdPositions.defaultPosition())) {
                        AdReporter.report(slot, (byte) 18, (byte) 3, (byte) 3,
                                (byte) 2, 0, 2);
                    }

                }
            });
        }

        // Handler() binds to the calling thread's Looper, so schedule must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int retCode = AppPrefs.getInstance().getLaunchType();
                StatsCollector.report((byte) 3, 8, 5, 0);
                ActivityLauncher.startActivity(BaseApplication.getContext(), type,
                        (byte) retCode);
                // increaseDailyCount must run before saveLastDate because it compares today with
                // the stored date; saving the date first would make a new day look like the same
                // day, so the count would keep growing instead of restarting at 1.
                increaseDailyCount();
                saveLastTime();
                saveLastDate();
                AppPrefs.getInstance().setLaunchState(0);
            }
        }, getDelayMillis());
    }

    /**
     * 逐项检查展示条件，不满足时上报对应原因
     */
    public static boolean shouldShow() {
        if (!StateChecker.get(BaseApplication.getContext()).isReady()) {
            StatsCollector.report((byte) 4, 8, 5, 19);
            return false;
        }

        if (!isIntervalPassed()) {
            BaseLogger.debug(TAG, StringResolver.decode(""));
            StatsCollector.report((byte) 4, 8, 5, 16);
            return false;
        }

        // Together with the check further down, the prefetch count must lie in 6..40; for example,
        // 5 fails here and 41 fails below.
        if (AppPrefs.getInstance().getPrefetchCount() <= 5) {
            BaseLogger.debug(TAG, StringResolver.decode(""));
            StatsCollector.report((byte) 4, 8, 5, 47);
            return false;
        }

        if (AppPrefs.getInstance().getLaunchType() == 0) {
            BaseLogger.debug(TAG, StringResolver.decode(""));
            StatsCollector.report((byte) 4, 8, 5, 30);
            return false;
        }

        int prefetchCount = AppPrefs.getInstance().getPrefetchCount();
        BaseLogger.debug(TAG, StringResolver.decode("") + prefetchCount);
        if (prefetchCount > 40) {
            BaseLogger.debug(TAG, StringResolver.decode(""));
            StatsCollector.report((byte) 4, 8, 5, 48);
            return false;
        }

        if (AppPrefs.getInstance().isBlocked()) {
            BaseLogger.debug(TAG, StringResolver.decode(""));
            StatsCollector.report((byte) 4, 8, 5, 31);
            return false;
        }

        // The daily cap applies only when the last launch was today; on a new day the stored count
        // is ignored, so a count of 10 left from yesterday still passes.
        if (getToday().equals(getLastDate())) {
            int dailyCount = getDailyCount();
            if (dailyCount >= 10) {
                BaseLogger.debug(TAG, StringResolver.decode(""));
                StatsCollector.report((byte) 4, 8, 5, 21);
                return false;
            }
        }

        // Because this check comes last, every earlier reason is reported first even when the
        // feature is switched off.
        if (!isEnabled()) {
            BaseLogger.debug(TAG, StringResolver.decode(""));
            StatsCollector.report((byte) 4, 8, 5, 9);
            return false;
        }

        return true;
    }

    public static boolean isEnabled() {
        // Both must hold: the cloud flag, which defaults to true when absent, and the local switch
        // in AppPrefs.
        boolean cloudIsOn = CloudConfigValues
                .getBooleanValue(1, cloudSection, enabledKey, true);
        return cloudIsOn && AppPrefs.getInstance().isSwitchOn();
    }

    public static long getDelayMillis() {
        // The value is in seconds with a default of 0.5, and zero or negative values also become
        // 0.5; for example, 1.5 gives 1500 ms and 0 gives 500 ms, and the cast drops fractional
        // milliseconds.
        float delay = CloudConfigValues.getFloatValue(1, cloudSection, delayKey, 0.5f);
        delay = delay <= 0 ? 0.5f : delay;
        return (long) (delay * 1000);
    }

    private static boolean isIntervalPassed() {
        // The value is in minutes with a default of 10, giving 600000 ms. The comparison is
        // strict, and with no saved time getLastTime returns 0, so the first check passes.
        int interval = CloudConfigValues.getIntValue(1, cloudSection, intervalKey, 10);
        interval = 60 * 1000 * interval;
        return System.currentTimeMillis() - getLastTime() > interval;
    }

    private static int getDailyCount() {
        return AppPrefs.getInstance().getInt(dailyCountKey, 0);
    }

    private static void increaseDailyCount() {
        // 跨天后从1重新计数
        int dailyCount = getToday().equals(getLastDate()) ? getDailyCount() + 1 : 1;
        AppPrefs.getInstance().putInt(dailyCountKey, dailyCount);
    }

    private static String getLastDate() {
        // With nothing stored, this returns the default, which never matches a getToday result
        // because those always contain dashes; the daily cap is therefore skipped before the first
        // launch.
        return AppPrefs.getInstance().getString(lastDateKey, "");
    }

    private static void saveLastDate() {
        String date = getToday();
        AppPrefs.getInstance().putString(lastDateKey, date);
    }

    public static void saveLastTime() {
        AppPrefs.getInstance().putLong(lastTimeKey, System.currentTimeMillis());
    }

    public static long getLastTime() {
        return AppPrefs.getInstance().getLong(lastTimeKey, 0L);
    }

    private static String getToday() {
        Calendar calendar = Calendar.getInstance();
        // The month is 1-based after the +1, and fields are not zero-padded; the string is only
        // compared for equality, so it just has to be built consistently. Calendar.getInstance
        // uses the device's default time zone.
        return "" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
