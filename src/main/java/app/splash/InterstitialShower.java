/*
 * Runs the interstitial ad scene at position 3. show() checks the cloud switch, the refresh
 * timing, the type permission and the load limits. showWithRetry() then checks position permission
 * and network, retrying once after 2 seconds, and loadAndShow() requests an ad from AdLoader and
 * passes it to AssistantActivity. The isRunning flag is set when showWithRetry starts and cleared
 * on each path that ends the attempt, so show() calls that arrive in between are turned away.
 * Failures after the asynchronous path has started call mListener.onFinished; rejections inside
 * show() itself only return false or true.
 */
package app.splash;

import app.ads.AdLoader;
import app.ads.AdSlots;

import android.content.Context;
import android.os.Handler;

import com.cmcm.ad.interfaces.AdData;
import com.special.assistant.StringDecoder;
import com.special.assistant.ads.AdLoadController;
import com.special.assistant.ads.Logger;
import com.special.assistant.config.CloudConfig;
import com.special.assistant.stats.SampledStatReporter;
import com.special.assistant.stats.StatReporter;
import com.special.common.cloud.CommonCloudManager;
import com.special.common.net.NetworkState;
import com.special.common.report.AdReporter;
import com.special.common.report.StatsCollector;
import com.special.connector.assistant.AssistantScene;
import com.special.utils.ErrorLogger;

public class InterstitialShower extends AssistantScene {
    /**
     * This flag is not synchronized. The delayed retries run on the Looper of the thread that
     * created the Handler, so show() is expected to be called on that same thread.
     */
    private boolean isRunning;
    private static final String placementId = StringDecoder.decode("");

    @Override
    public boolean show(final Context context, final int triggerMode) {
        StatsCollector.report((byte) 2, triggerMode, getAdPosition(), 0);

        // An attempt already in flight makes this call report success (true) with reason 8,
        // without starting a second attempt.
        if (isRunning) {
            StatsCollector.report((byte) 4, triggerMode, getAdPosition(), 8);
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            return true;
        }
        if (!CloudConfig.isSwitchOn()) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            StatsCollector.report((byte) 4, triggerMode, getAdPosition(), 9);
            SampledStatReporter.reportSampled(12);
            return false;
        }
        if (!CloudConfig.isRefreshDue()) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            StatsCollector.report((byte) 4, triggerMode, getAdPosition(), 10);
            SampledStatReporter.reportSampled(15);
            return false;
        }
        if (!CloudConfig.isTypeAllowed(getAdPosition(), placementId, triggerMode)) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            StatsCollector.report((byte) 4, triggerMode, getAdPosition(), 11);
            return false;
        }
        StatReporter.report(1, 0);

        int adType;
        // Trigger mode 4 always uses ad type 6 and is gated only by canLoadAd. When that gate
        // fails it still returns true, whereas the other modes return false when isRequestAllowed
        // rejects the resolved type.
        if (triggerMode == 4) {
            if (!AdLoadController.canLoadAd()) {
                StatsCollector.report((byte) 4, triggerMode, getAdPosition(), 13);
                return true;
            }
            adType = 6;
        } else {
            adType = AdLoadController.resolveAdScene();
            if (!AdLoadController.isRequestAllowed(adType)) {
                StatsCollector.report((byte) 4, triggerMode, getAdPosition(), 14);
                return false;
            }
        }

        // Returns true once the attempt has started. The real outcome arrives later through the
        // listener or AssistantActivity.
        showWithRetry(context, triggerMode, adType, true);

        return true;
    }

    // On a failed check, tries once more after a delay before giving up.
    private void showWithRetry(final Context context, final int triggerMode, final int adType, boolean retry) {
        // The flag is set before any check so that the 2-second retry wait is also protected from
        // overlapping attempts.
        isRunning = true;
        if (CommonCloudManager.isAdAllowedAtPosition(triggerMode)) {
            if (CommonCloudManager.isAdBlockedAtPosition(triggerMode)) {
                if (retry) {
                    // The no-argument Handler binds to the calling thread's Looper, so this needs
                    // a thread that has one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                            // The retry passes retry=false, so each attempt gets at most one
                            // delayed recheck; a second failure ends the scene.
                            showWithRetry(context, triggerMode, adType, false);
                        }
                    }, 2000);
                } else {
                    // Reason 38 is reported when the position is still blocked after the retry;
                    // the listener is told the scene finished, and the flag is cleared.
                    StatsCollector.report((byte) 4, triggerMode, getAdPosition(), 38);
                    ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    if (mListener != null) {
                        mListener.onFinished(context, triggerMode, getSceneInfo());
                    }
                    isRunning = false;
                }
                return;
            }
            if (NetworkState.isUnavailable() || NetworkState.isLimited()) {
                if (retry) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                            showWithRetry(context, triggerMode, adType, false);
                        }
                    }, 2000);
                } else {
                    StatsCollector.report((byte) 4, triggerMode, getAdPosition(), 3);
                    ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    if (mListener != null) {
                        mListener.onFinished(context, triggerMode, getSceneInfo());
                    }
                    isRunning = false;
                }
                return;
            } else {
                // The controller's loadAd() runs before the loader request, and only once both
                // position checks and the network check have passed.
                AdLoadController.loadAd();
                loadAndShow(context, triggerMode, adType);
                return;
            }
        } else {
            if (retry) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        showWithRetry(context, triggerMode, adType, false);
                    }
                }, 2000);
            } else {
                StatsCollector.report((byte) 4, triggerMode, getAdPosition(), 12);
                ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                if (mListener != null) {
                    mListener.onFinished(context, triggerMode, getSceneInfo());
                }
                isRunning = false;
            }
            return;
        }
    }

    private void loadAndShow(final Context context, final int triggerMode, final int adType) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        StatReporter.report(2, adType);
        StatsCollector.report((byte) 26, triggerMode, getAdPosition(), 0);

        final String scene;
        // Display mode 1 selects the PRIMARY slot and any other value selects SECONDARY. The same
        // slot name is used for the reports and for the loader request.
        if (CloudConfig.getAdDisplayMode() == 1) {
            scene = AdSlots.AdPositions.PRIMARY;
        } else {
            scene = AdSlots.AdPositions.SECONDARY;
        }

        // The start time is captured before the request so that the success report can carry the
        // load latency in milliseconds.
        final long startTime = System.currentTimeMillis();
        AdReporter.report(scene, (byte) 13, (byte) 3, (byte) 1, (byte) 1, 0, 0, "");

        AdLoader.getInstance().loadAd(new AdLoadListener() {
            @Override
            public void onAdLoaded(AdData adData) {
                // A null ad reports a failure with code -2, ends the scene through the listener
                // and clears the flag, so later show() calls can run.
                if (adData == null) {
                    AdReporter.report(scene, (byte) 13, (byte) 3, (byte) 3, (byte) 1, 0, -2,
                            StringDecoder.decode(""));
                    if (mListener != null) {
                        mListener.onFinished(context, triggerMode, getSceneInfo());
                    }
                    isRunning = false;
                } else {
                    long elapsed = System.currentTimeMillis() - startTime;
                    // A negative elapsed time (for example, when the clock moves backwards) is
                    // clamped to 0. For example, a start of 1000 and a current time of 1350 report
                    // 350, but a current time of 900 reports 0.
                    if (startTime == 0 || elapsed < 0) {
                        elapsed = 0;
                    }
                    AdReporter.report(scene, (byte) 13, (byte) 3, (byte) 2, (byte) 1, (int) elapsed, 0, "");
                    // The listener is handed to the activity instead of being called here. The
                    // flag is cleared whether or not the launch succeeds, and the return value
                    // chooses between the shown event and reason 15.
                    boolean toShow = AssistantActivity.launch(context, adData, triggerMode, mListener, getSceneInfo());
                    isRunning = false;
                    if (toShow) {
                        StatsCollector.report((byte) 3, triggerMode, getAdPosition(), 0);
                    } else {
                        StatsCollector.report((byte) 4, triggerMode, getAdPosition(), 15);
                    }
                }
            }
        }, scene, adType);
    }

    /**
     * Position 3 tags every stats report and is passed to the cloud type check in show().
     */
    public int getAdPosition() {
        return 3;
    }
}
