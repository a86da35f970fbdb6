/*
 * Decides whether and when an assistant ad may be requested, then preloads it. resolveAdScene
 * compares the current hour with several configured windows and returns a scene number, where 0
 * means none. Each window is paired with its own counter in AssistantPrefs. isRequestAllowed
 * resets those counters on a new day, enforces the cloud request interval and rejects scene 0.
 * canLoadAd gates on config, recent requests and prompts, per-Wi-Fi repeat time, orientation and
 * screen state, and loadAd picks the slot and reports request, success or failure through
 * AdReporter. All state is read from or written to AssistantPrefs and CloudConfig; the class keeps
 * none itself.
 */
package com.special.assistant.ads;

import app.ads.AdLoader;
import app.ads.AdSlots;

import android.text.TextUtils;

import com.cmcm.ad.interfaces.AdListener;
import com.cmcm.ad.interfaces.AdLoadError;
import com.special.network.NetworkStatus;
import com.special.assistant.StringDecoder;
import com.special.assistant.config.AssistantPrefs;
import com.special.assistant.config.CloudConfig;
import com.special.assistant.stats.SampledStatReporter;
import com.special.assistant.util.network.NetworkHelper;
import com.special.base.application.BaseApplication;
import com.special.common.report.AdReporter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Helper class, which is the our encapsulated method class for calling the advertisement materials
 */
public class AdLoadController {
    /**
     * Tag for every log line written by this class.
     */
    private static final String logTag = StringDecoder.decode("");

    /**
     * Get advertising scene
     */
    public static int resolveAdScene() {
        // Scenes are tried in a fixed order: morning (1), evening (2), night (4), then noon (3).
        // The first whose hour window holds now and whose own counter is below the shared limit
        // wins. For example, at hour 4 with the default windows, both night 0–4 and morning 4–10
        // hold, so morning wins unless its launch count has reached the limit.
        int intConfig = CloudConfig.getSceneShowLimit();
        String strConfig  = CloudConfig.getAllDayWindow();

        int mode = 0;
        if (isMorningLimited(intConfig)) {
            mode = 1;
        } else if (isEveningLimited(intConfig)) {
            mode = 2;
        } else if (isNightLimited(intConfig)) {
            mode = 4;
        } else if (isNoonLimited(intConfig)) {
            mode = 3;
        } else if (StringDecoder.decode("").equals(strConfig) && isCountBelowLimit(CloudConfig.getAllDayShowLimit())) {
            mode = 5;
        }

        // Fallback: when nothing matched, the all-day scene (5) is still used if now lies in its
        // window (0–24 by default) and the action count is below the all-day limit.
        if (0 == mode && isFallbackAllowed(CloudConfig.getAllDayShowLimit())) {
            mode = 5;
        }
        Logger.log(logTag,
                StringDecoder.decode("") + intConfig + StringDecoder.decode("") + mode);
        return mode;
    }

    /**
     * Both conditions must hold: the hour is inside the scene-5 window, and the action count is
     * under the given limit.
     */
    public static boolean isFallbackAllowed(int expected) {
        if (isInTimeWindow(5)) {
            return isCountBelowLimit(expected);
        }
        return false;
    }

    /**
     * The comparison is strict, so a limit of 3 allows counts 0, 1 and 2, and a limit of 0 refuses
     * any count of zero or more.
     */
    public static boolean isCountBelowLimit(int expected) {
        return AssistantPrefs.getInstance().getActionCount() < expected;
    }

    private static boolean isMorningLimited(int expected) {
        return isInTimeWindow(1) && AssistantPrefs.getInstance().getLaunchCount() < expected;
    }

    private static boolean isEveningLimited(int expected) {
        return isInTimeWindow(2) && AssistantPrefs.getInstance().getSessionCount() < expected;
    }

    private static boolean isNightLimited(int expected) {
        return isInTimeWindow(4) && AssistantPrefs.getInstance().getPageCount() < expected;
    }

    private static boolean isNoonLimited(int expected) {
        return isInTimeWindow(3) && AssistantPrefs.getInstance().getEventCount() < expected;
    }

    /**
     * Both bounds are inclusive hours of the day. With the default evening window 17–24, hour 20
     * matches and hour 16 does not. A mode with no window gives false.
     */
    private static boolean isInTimeWindow(int mode) {
        int[] window = getTimeWindow(mode);
        if (null == window) {
            return false;
        }

        Calendar currCalendar = Calendar.getInstance();
        int hour = currCalendar.get(Calendar.HOUR_OF_DAY);
        Logger.log(logTag,
                StringDecoder.decode("") + hour
                        + StringDecoder.decode("") + window[0]
                        + StringDecoder.decode("") + window[1]);
        if (hour >= window[0] && hour <= window[1]) {
            return true;
        }
        return false;
    }

    /**
     *  Get the time window of the config
     * @return  int array int[]{startTime, endTime}
     */
    private static int[] getTimeWindow(int mode) {
        // Reads the scene's window text from CloudConfig and splits it into a start and an end
        // hour. Empty text, a split that doesn't give exactly two parts, or a part that isn't an
        // integer all fall back to the scene's default window.
        String strConfig;
        int[] timeWindow;

        if (mode == 1) {
            strConfig = CloudConfig.getMorningWindow();
        } else if (mode== 2) {
            strConfig = CloudConfig.getEveningWindow();
        } else if (mode == 4) {
            strConfig = CloudConfig.getNightWindow();
        } else if (mode == 3) {
            strConfig = CloudConfig.getNoonWindow();
        } else if (mode == 5) {
            strConfig = CloudConfig.getAllDayWindow();
        } else {
            // Unknown modes get no config text, so they drop to getDefaultTimeWindow, which
            // returns null for them.
            strConfig = null;
        }

        if (TextUtils.isEmpty(strConfig)) {
            return getDefaultTimeWindow(mode);
        }

        String[] timeStr = strConfig.split(StringDecoder.decode(""));

        if (timeStr.length != 2) {
            Logger.error(logTag,
                    StringDecoder.decode(""));
            return getDefaultTimeWindow(mode);
        }

        try {
            int start = Integer.parseInt(timeStr[0]);
            int end = Integer.parseInt(timeStr[1]);

            Logger.log(logTag,
                    StringDecoder.decode("") + start + StringDecoder.decode("") + end);

            // Reversed bounds are swapped rather than read as a window across midnight, so parts
            // 22 and 6 become {6, 22}.
            if (start > end) {
                int tmp = start;
                start = end;
                end = tmp;
            }

            timeWindow = new int[]{start, end};
        } catch (NumberFormatException formatException) {
            formatException.printStackTrace();
            return getDefaultTimeWindow(mode);
        }

        return timeWindow;
    }

    /**
     * The default time window of each scene
     */
    private static int[] getDefaultTimeWindow(int mode) {
        // These built-in windows are used when the cloud value is missing or malformed.
        // HOUR_OF_DAY runs 0 to 23, so a window of 17–24 covers hours 17 through 23.
        Logger.log(logTag,
                StringDecoder.decode("") + mode);
        if (mode == 1) {
            return new int[]{4, 10};
        } else if (mode== 2) {
            return new int[]{17, 24};
        } else if (mode== 4) {
            return new int[]{0, 4};
        } else if (mode== 3) {
            return new int[]{11, 15};
        } else if (mode== 5) {
            return new int[]{0, 24};
        }
        return null;
    }

    /**
     *  Determine whether the two timestamps fall on different days
     */
    public static boolean isDifferentDay(long time1, long time2) {
        // A zero second time counts as a different day without any formatting. Otherwise both
        // times are formatted with the same pattern in the default time zone, and they count as
        // the same day only when the texts match.
        if (0 == time2) return true;
        SimpleDateFormat formatter =  new SimpleDateFormat(StringDecoder.decode(""));
        String fromTime = formatter.format(new Date(time1));
        String toTime = formatter.format(new Date(time2));

        return !fromTime.equals(toTime);
    }

    /**
     * Is the network ready
     */
    public static boolean isNetworkReady() {
        // Passes 14 to the sampled reporter on every call that finds the network unavailable.
        if (!NetworkStatus.isAvailable()) {
            SampledStatReporter.reportSampled(14);
            return false;
        }
        return true;
    }

    /**
     * Load the ad
     */
    public static void loadAd() {
        // Display mode 1 selects the primary slot; any other value selects the secondary one.
        String mAdPos = "";
        if (CloudConfig.getAdDisplayMode() == 1) {
            mAdPos  = AdSlots.AdPositions.PRIMARY;
        } else {
            mAdPos = AdSlots.AdPositions.SECONDARY;
        }

        // Final copy so the anonymous listener below can capture the chosen slot.
        final String adPos = mAdPos;

        //indicates the request advertisement
        AdReporter.report(adPos,(byte) 13, (byte) 3,
                (byte) 1, (byte) 2, 0, 0, "");
        // Taken before preload so the success callback can report the load duration in
        // milliseconds.
        final long startTime = System.currentTimeMillis();

        // The request, success and failure reports share the slot and the leading codes. They
        // differ in the fourth argument (1, 2 or 3) and in the duration or error code they carry.
        AdLoader.getInstance().preload(adPos, new AdListener() {
            @Override
            public void onAdLoaded() {
                final long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                // A negative duration, such as after the wall clock is set back, is reported as 0.
                if (startTime == 0 || costTime < 0) {
                    costTime = 0;
                }
                //Description ad loading success
                AdReporter.report(adPos, (byte) 13, (byte) 3,
                        (byte) 2, (byte) 2, (int) costTime, 0, "");
            }

            @Override
            public void onAdFailed(AdLoadError adError) {
                // A null error produces no failure report at all.
                if (adError == null) return;

                //Indicates a request failed
                AdReporter.report(adPos, (byte) 13, (byte) 3,
                        (byte) 3, (byte) 2, 0, adError.getErrorCode(), "");
            }
        });
    }

    /**
     * Is it possible to load ads?
     */
    public static boolean canLoadAd() {
        // Checks run in order and the first failing one returns false: the scan switch, a request
        // in the last 10 seconds, the prompt interval, the per-SSID repeat time, landscape
        // orientation, and finally screen off.
        if (!CloudConfig.isScanEnabled()) {
            Logger.warn(logTag,
                    StringDecoder.decode(""));
            return false;
        }

        long currTime = System.currentTimeMillis();
        if (isRecentlyRequested()) return false;

        // The interval is in minutes, so a setting of 30 means 1,800,000 ms must have passed since
        // the last prompt.
        if (currTime - AssistantPrefs.getInstance().getLastPromptTime()
                < CloudConfig.getPromptIntervalMinutes() * 60000) {
            Logger.warn(logTag,
                    StringDecoder.decode(""));
            return false;
        }

        // The per-Wi-Fi check applies only when an SSID is known and a show time is stored for it.
        // A repeat setting of 2 hours blocks that network for 7,200,000 ms.
        String currentSsId = NetworkHelper.getWifiSsid(BaseApplication.getContext());
        if (!TextUtils.isEmpty(currentSsId)) {
            HashMap<String, Long> ssidShowTime = AssistantPrefs.getInstance().getSsidShowTimes();
            if (ssidShowTime != null) {
                Long lastShowTime = ssidShowTime.get(currentSsId);
                if (lastShowTime != null
                        && currTime - lastShowTime.longValue()
                        < CloudConfig.getWifiRepeatHours() * 3600000) {
                    // it's too close to the time which user has seen this Wi-Fi ad before.
                    Logger.warn(logTag,
                            StringDecoder.decode(""));
                    return false;
                }
            }
        }

        if (ScreenUtils.isLandscape(BaseApplication.getContext())) {
            Logger.warn(logTag,
                    StringDecoder.decode(""));
            return false;
        }

        if (!ScreenUtils.isScreenOn(BaseApplication.getContext())) {
            Logger.warn(logTag,
                    StringDecoder.decode(""));
            return false;
        }

        return true;
    }

    /**
     * Whether an ad request is allowed for the given scene
     */
    public static boolean isRequestAllowed(int adScene) {
        // First step: when the record time is zero or on another day, resetCounters runs before
        // any other check.
        long currentTimeMills = System.currentTimeMillis();
        long timeStamp = AssistantPrefs.getInstance().getRecordTime();

        if (isDifferentDay(currentTimeMills, timeStamp)) {
            AssistantPrefs.getInstance().resetCounters();
        }

        // The interval is measured from the record time, which this method reads but doesn't
        // update. A zero record time makes the gap as large as the current epoch time.
        if (currentTimeMills - timeStamp
                < CloudConfig.getRequestIntervalMinutes() * 60000) {
            Logger.error(logTag,
                    StringDecoder.decode(""));
            SampledStatReporter.reportSampled(103);
            return false;
        }

        // Scene 0 from resolveAdScene means no window matched, so the request is refused and
        // sampled stat 101 is reported.
        switch (adScene) {
            case 0:
                Logger.error(logTag,
                        StringDecoder.decode(""));
                SampledStatReporter.reportSampled(101);
                return false;
            default:
                return true;
        }
    }

    /**
     * True when the last request was less than 10,000 ms ago. A stored time in the future also
     * gives true, because the difference is negative.
     */
    public static boolean isRecentlyRequested() {
        long lastRequestTime = AssistantPrefs.getInstance().getLastRequestTime();

        return System.currentTimeMillis() - lastRequestTime < 10000L;
    }
}
