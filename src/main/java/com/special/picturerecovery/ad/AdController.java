/*
 * Loads a full-screen ad for the picture recovery slot and shows it over the given activity, using
 * a container view as a placeholder while it loads. load runs a chain of guards (network, live
 * activity, non-empty unit id, available ad manager). It then reveals the container when no ad is
 * ready, starts a one-minute timer that hides it, and requests the ad. Load and show outcomes are
 * reported through AdReporter and EventReporter. Failure, display, closing, dismissal and timeout
 * each hide the container, and release drops the view and stops the timer.
 */
package com.special.picturerecovery.ad;

import app.ads.AdLoader;
import app.ads.AdSlots;
import app.ads.AdCache;
import sdk.ad.fullscreen.api.AdRequestCallback;
import sdk.ad.fullscreen.api.AdRequest;
import sdk.ad.fullscreen.api.AdShowListener;
import app.splash.AdExposureReporter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.special.network.NetworkStatus;
import com.special.base.application.BaseApplication;
import com.special.common.report.AdReporter;
import app.ads.EventReporter;
import com.special.common.state.PrivacyFlagHolder;
import com.special.picturerecovery.StringDecoder;
import com.special.utils.ChannelUtils;
import com.special.utils.ErrorLogger;

import java.lang.ref.WeakReference;

public class AdController {
    /**
     * Resolved once when the class loads; an empty id makes every load call return without doing
     * anything.
     */
    private static final String adUnitId;

    static {
        adUnitId = AdSlots.AdPositions.getPictureRecoveryAdId();
    }

    private View container;
    /**
     * Covers a request that never calls back; load starts it, and a load result or release cancels
     * it.
     */
    private CountDownTimer timer;

    /**
     * container may be null; show and hide both check for that.
     */
    public AdController(View container) {
        this.container = container;
        // Hides the container if no ad has been shown within a minute
        timer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                hide();
            }
        };
    }

    /**
     * The activity is passed on only inside a WeakReference, so a pending request does not keep a
     * finished screen reachable.
     */
    public void load(final Activity activity) {
        if (!NetworkStatus.isAvailable()) {
            return;
        }
        if (!NetworkStatus.isAvailable()) {
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        final AdCache adCache = AdLoader.getFullScreenAdManager();
        if (adCache == null) {
            ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        // The placeholder becomes visible only when no ad is ready for the unit and the network is
        // up; otherwise its visibility is left as it was.
        if (!adCache.isReady(adUnitId, true) && NetworkStatus.isAvailable()) {
            show();
        }
        timer.start();
        // Start time for the load latency reported in onLoaded.
        final long startTime = System.currentTimeMillis();
        // The fourth byte steps through 1 at request, 2 on load and 3 on load failure; the show
        // reports below pass 4 or 5.
        AdReporter.report(adUnitId, (byte) 5, (byte) 5, (byte) 1, (byte) 1, 0, 0, "");
        // typeCode(5) always yields 14 here.
        EventReporter.report((byte) 1, typeCode(5));
        final WeakReference weakReference = new WeakReference<>(activity);
        AdLoader.getFullScreenAdManager().loadAd(weakReference, adUnitId, new AdRequestCallback() {
            @Override
            public void onLoadFailed(int i, String s) {
                // Stops the timeout before hiding, so the timer cannot hide the container again
                // later for this request.
                cancelTimer();
                hide();
                ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                EventReporter.report((byte) 3, typeCode(5));
                AdReporter.report(adUnitId, (byte) 5, (byte) 5, (byte) 3, (byte) 1, 0, i, s);
            }

            @Override
            public void onLoaded(final AdRequest adObject) {
                EventReporter.report((byte) 2, typeCode(5));
                long endTime = System.currentTimeMillis();
                // Clamped to 0 if the clock moved backwards: a start of 1000 and an end of 1450
                // give 450, while an end of 900 gives -100 and reports 0.
                int elapsed = (int) (endTime - startTime);
                int time = (startTime == 0L || elapsed < 0) ? 0 : elapsed;
                AdReporter.report(adUnitId, (byte) 5, (byte) 5, (byte) 2, (byte) 1, time, 0, "");
                cancelTimer();
                // A loaded ad is shown only while the network is still available.
                if (!NetworkStatus.isAvailable()) {
                    return;
                }
                AdLoader.getFullScreenAdManager().showAd(weakReference, adObject, new AdShowListener() {
                    @Override
                    public void onShown() {
                        // Hides the placeholder once the ad is on screen.
                        new AdExposureReporter().report();
                        hide();
                        EventReporter.report((byte) 4, typeCode(5));
                        AdReporter.report(adUnitId, (byte) 5, (byte) 5, (byte) 4, (byte) 2, 0, "");
                    }

                    @Override
                    public void onShowFailed(int i, String s) {
                        AdReporter.report(adUnitId, (byte) 5, (byte) 5, (byte) 5, (byte) 2, i, s);
                    }

                    @Override
                    public void onClicked() {
                        EventReporter.report((byte) 5, typeCode(5));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onClosed() {
                        hide();
                        PrivacyFlagHolder.INSTANCE.setFlag(false);
                    }
                });
            }

            @Override
            public void onDismissed(AdRequest adObject) {
                hide();
            }
        });
    }

    private void show() {
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
    }

    private void hide() {
        if (container == null) {
            return;
        }
        container.setVisibility(View.GONE);
    }

    /**
     * After release, show and hide do nothing because container is null; the timer is cancelled
     * but still held, so a later load starts it again.
     */
    public void release() {
        container = null;
        cancelTimer();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Maps the ad type to its report code: 5 gives 14, and any other value gives 0.
     */
    private byte typeCode(int adType) {
        if (adType == 5) {
            return (byte) 14;
        }
        return 0;
    }
}
