/*
 * Shows a launch splash screen that tries to display one splash ad and then routes to a forwarded
 * intent or HomeActivity. onCreate checks whether the activity should run at all, starts preloads,
 * looks up views and hands showSplashFlow to the main thread; that method either shows a default
 * consent view or calls startAdLoad, which posts adTimeoutRunnable on a WeakActivityHandler and
 * lets loadAdByStrategy pick one ad source. Each source's listener reports progress through
 * SplashReport and reads or writes the shared flags timeoutReached, adLoaded, skipped,
 * pendingFinish and resumed. Every success, failure, skip or timeout path ends in jumpToTarget,
 * whose isFinishing guard makes repeated calls harmless, while clicks defer routing through
 * finishIfResumed until the activity is resumed.
 */
package app.splash;

import app.ads.AdCache;
import app.ads.AdLoader;
import app.ads.AdSlots;
import ads.sdk.AppStrings;
import ads.sdk.preload.listener.PreloadListener;
import ads.sdk.preload.listener.PreloadedAd;
import app.ads.AdLoadCallback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdLoadError;
import com.cmcm.ad.mediation.MediationConfig;
import com.cmcm.ad.third_ad.gdt.GdtSplashAd;
import com.cmcm.ad.third_ad.gdt.GdtSplashListener;
import com.cmcm.ad.third_ad.gromore.GMSplashListener;
import com.cmcm.ad.third_ad.gromore.GMSplashLoader;
import com.cmcm.ad.third_ad.portal.PortalAdListener;
import com.cmcm.ad.third_ad.portal.PortalAdLoader;
import com.cmcm.ad.ui.view.base.AdView;
import com.special.base.activity.BaseActivity;
import com.special.base.application.BaseApplication;
import com.special.base.event.EventDispatcher;
import com.special.common.prefs.AppPrefs;
import com.special.common.config.LaunchFlags;
import com.special.common.policy.AdPolicy;
import com.special.common.device.DeviceRomChecker;
import com.special.common.report.AdReporter;
import com.special.common.wallpaper.LiveWallpaperService;
import com.special.common.wallpaper.WallpaperHelper;
import com.special.connector.assistant.IAssistantProvider;
import com.special.connector.commerce.ICommerceProvider;
import com.special.connector.result.IResultProvider;
import com.special.home.HomeActivity;
import com.special.network.NetworkStatus;
import com.special.splash.R;
import com.special.splash.Strings;
import com.special.splash.config.SplashConfig;
import com.special.splash.config.SplashFrequency;
import com.special.splash.config.SplashRouter;
import com.special.splash.stats.SplashReport;
import com.special.splash.view.SplashDefLayout;
import com.special.utils.BaseLogger;
import com.special.utils.ChannelUtils;
import com.special.utils.ErrorLogger;
import com.special.utils.StatusBarUtils;
import com.special.utils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ARouter registers the activity under this path, so other modules can open it by path string
 * instead of by class.
 */
@Route(path = "/splash/SplashActivity")
public class SplashActivity2 extends BaseActivity {

    /**
     * Tags passed to ErrorLogger and BaseLogger; their text is produced by Strings.decode when the
     * class loads.
     */
    private static final String TAG_SPLASH = Strings.decode("");
    private static final String TAG_AD = Strings.decode("");
    private static final String TAG_FLOW = Strings.decode("");

    /**
     * Filled in jumpToTarget from an int extra of the launch intent, defaulting to 0; a non-zero
     * value is forwarded to HomeActivity as an extra.
     */
    int entryValue;
    View rootView;
    /**
     * Created only in startAdLoad once the network check passes, and set back to null by
     * onBackPressed and onDestroy; every user of it checks for null first, so before creation no
     * timeout or delayed task is posted.
     */
    WeakActivityHandler handler;
    /**
     * Set only by adTimeoutRunnable. Once true, load callbacks that arrive later are reported as
     * late and dropped instead of being shown; volatile because it is read inside ad SDK callbacks
     * as well as on the handler's thread.
     */
    private volatile boolean timeoutReached = false;
    /**
     * Set when showGdtAd starts; public so code outside the activity can read it.
     */
    public volatile boolean adShowing = false;

    /**
     * 1 for a normal launch, 2 when checkTaskRoot lets the splash run although the activity is not
     * the task root; passed to every SplashReport call.
     */
    private int launchFrom = 1;
    private int launchSession = 1;

    /**
     * When true, jumpToTarget finishes without starting HomeActivity; it is reset to false on
     * every jump that reaches the end.
     */
    private boolean skipRouting = false;
    /**
     * Mirrors onResume/onPause; the delayed task posted by finishIfResumed routes only while this
     * is true.
     */
    private boolean resumed = false;
    /**
     * Set by finishIfResumed so that the next onResume routes on; for example, after an ad click
     * opens another screen, returning to the splash triggers jumpToTarget from onResume.
     */
    private boolean pendingFinish = false;

    /**
     * Taken in onCreate; loadAdByStrategy logs the milliseconds elapsed since it.
     */
    private long createTime = 0;

    /**
     * Cleared only when checkTaskRoot finishes the activity early, so onDestroy then skips
     * SplashFrequency.markShown and a splash that never appeared is not counted as shown.
     */
    private boolean releaseAdOnDestroy = true;

    /**
     * Base for the load durations sent to SplashReport; reset in startAdLoad and again in
     * onAdFetchResult.
     */
    private long startTime;
    /**
     * Set when an ad reports it was shown; click, skip and time-over reports measure from here
     * instead of from startTime.
     */
    private long adShowTime;
    /**
     * Set when any source reports its ad on screen. adTimeoutRunnable and finishRunnable both stop
     * short when it is true, so a visible ad is never replaced by routing from those two paths.
     */
    private volatile boolean adLoaded;
    /**
     * True when the launch intent carried a route string handled by SplashRouter; jumpToTarget
     * then returns without starting HomeActivity, and HomeActivity starts from onRestart receive
     * it as an extra.
     */
    private boolean fromExternalIntent;

    /**
     * Inflated from the ViewStub only when privacy consent is missing; onRequestPermissionsResult
     * updates its state and hides it.
     */
    private SplashDefLayout defaultSplashLayout;
    /**
     * Nested intent read from the launch extras, kept only if it resolves to an activity in this
     * package and with URI grant flags removed; when set, jumpToTarget starts it instead of
     * HomeActivity.
     */
    private Intent targetIntent;

    /**
     * Set by onBackPressed; dismiss callbacks then skip finishIfResumed because back has already
     * routed.
     */
    private boolean skipped;

    /**
     * These view fields, up to countDownText except loadingAnimation, are looked up by bindViews
     * from rootView and stay null until an ad path calls it.
     */
    private RelativeLayout appNameLayout;
    private RelativeLayout adContentView;

    private FrameLayout ttAdContainer;
    private FrameLayout renderingAdContainer;

    private LinearLayout skipContainer;
    private RelativeLayout splashAdLayout;
    private RelativeLayout logoLayout;

    /**
     * Looked up in onCreate; played while an ad loads and cancelled and hidden by whichever path
     * puts an ad view on screen.
     */
    private LottieAnimationView loadingAnimation;
    private FrameLayout thirdAdContainer;
    private FrameLayout gdtAdContainer;
    private LinearLayout bottomAdContainer;
    private TextView countDownText;

    /**
     * Placement ids handed to AdCache.pickBest together with the remote ad whenever selectAd
     * chooses what to render.
     */
    String[] adPlacementIds = {
            AdSlots.AdPositions.resultPosition,
            AdSlots.AdPositions.exitPosition,
            AdSlots.AdPositions.unlockPosition,
            AdSlots.AdPositions.chargePosition,
            AppStrings.nativeSplashSlotId(),
            AdSlots.AdPositions.cleanFailPosition(),
            AdSlots.AdPositions.cleanResultPosition(),
            AdSlots.AdPositions.homePosition,
            AdSlots.AdPositions.notifyPosition,
            AdSlots.AdPositions.boostPosition,
            AdSlots.AdPositions.coolPosition,
            AdSlots.AdPositions.batteryPosition,
            AdSlots.AdPositions.wifiPosition,
            AdSlots.AdPositions.videoPosition,
    };

    boolean adSlotsReady = false;
    /**
     * Non-null after the first ViewStub inflation; a second call to inflateDefaultView then routes
     * away, since a ViewStub can be inflated only once.
     */
    private View stubView = null;
    /**
     * Set only on the policy branch of loadAdByStrategy; adTimeoutRunnable converts it with
     * SplashReport.toCode for the source field of its timeout report.
     */
    private int adSourceType;
    /**
     * Listener installed on PortalAdLoader by showThirdPartyAd; its reports use source code 2.
     * Before the timeout, errors cancel adTimeoutRunnable and route through finishRunnable; after
     * it, they are only reported.
     */
    private PortalAdListener splashAdListener = new PortalAdListener() {

        @Override
        public void onError(int error) {
            // The timeout has already handled routing, so a late error is only recorded with its
            // own code.
            if (SplashActivity2.this.timeoutReached) {
                SplashReport.report((byte) 8, (byte) 8, (byte) 2, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, error, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
                return;
            }
            SplashReport.report((byte) 8, (byte) 3, (byte) 2, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, error, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
            // Removes the pending timeout first so it cannot fire a second routing attempt after
            // this one.
            SplashActivity2.this.cancelCallback(SplashActivity2.this.adTimeoutRunnable);
            if (SplashActivity2.this.isFinishing()) {
                return;
            }
            // Clears all handler tasks and routes, unless an ad is already marked as shown.
            SplashActivity2.this.finishRunnable.run();
        }

        @Override
        public void onNoAd() {
            if (SplashActivity2.this.timeoutReached) {
                SplashReport.report((byte) 8, (byte) 9, (byte) 2, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
                return;
            }
            SplashReport.report((byte) 8, (byte) 4, (byte) 2, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
            SplashActivity2.this.cancelCallback(SplashActivity2.this.adTimeoutRunnable);
            if (SplashActivity2.this.isFinishing()) {
                return;
            }
            // finishRunnable usually routes and finishes already; the following jumpToTarget then
            // returns at its isFinishing check, so no second activity is started.
            SplashActivity2.this.finishRunnable.run();
            BaseLogger.debug(Strings.decode(""), Strings.decode(""));
            SplashActivity2.this.jumpToTarget();
        }

        @Override
        public void onAdLoaded(View view) {
            BaseLogger.log(Strings.decode(""), Strings.decode("") + SplashActivity2.this.timeoutReached);
            if (SplashActivity2.this.timeoutReached) {
                SplashReport.report((byte) 8, (byte) 7, (byte) 2, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
                return;
            }
            // A null view is reported as its own failure and the timeout is left posted, so
            // adTimeoutRunnable routes on later.
            if (view == null) {
                SplashReport.report((byte) 8, (byte) 13, (byte) 2, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
                return;
            }
            SplashReport.report((byte) 3, (byte) 0, (byte) 2, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
            // Shows the view only when the containers were bound, the activity is still alive and
            // no other ad is already on screen.
            if (SplashActivity2.this.ttAdContainer != null && !SplashActivity2.this.isFinishing() && !SplashActivity2.this.adLoaded) {
                // View changes go through ThreadUtils.runOnMain because this callback comes from
                // the ad SDK.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        SplashActivity2.this.loadingAnimation.cancelAnimation();
                        SplashActivity2.this.loadingAnimation.setVisibility(View.GONE);
                        SplashActivity2.this.showAdView(view);
                    }
                });
            }
        }

        @Override
        public void onAdShow() {
            // Marking the ad as shown stops adTimeoutRunnable and finishRunnable from routing past
            // it.
            SplashActivity2.this.adLoaded = true;
            SplashActivity2.this.adShowTime = System.currentTimeMillis();
            SplashReport.report((byte) 4, (byte) 0, (byte) 2, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
        }

        @Override
        public void onAdClick() {
            BaseLogger.debug(Strings.decode(""), Strings.decode(""));
            // A click opens the ad's target, so routing waits until the user is back on the
            // splash.
            SplashActivity2.this.finishIfResumed();
            SplashReport.report((byte) 5, (byte) 0, (byte) 2, 0, System.currentTimeMillis() - SplashActivity2.this.adShowTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
        }

        @Override
        public void onAdSkip() {
            SplashReport.report((byte) 6, (byte) 0, (byte) 2, 0, System.currentTimeMillis() - SplashActivity2.this.adShowTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
            // Removing every queued task drops the timeout and any pending finishIfResumed task
            // before routing directly.
            if (SplashActivity2.this.handler != null) {
                SplashActivity2.this.handler.removeCallbacksAndMessages(null);
            }
            BaseLogger.debug(Strings.decode(""), Strings.decode(""));
            SplashActivity2.this.jumpToTarget();
        }

        @Override
        public void onAdTimeOver() {
            if (SplashActivity2.this.isFinishing()) {
                return;
            }
            // A null handler means back was pressed or the activity was destroyed, and routing has
            // already happened.
            if (SplashActivity2.this.handler == null) {
                return;
            }
            SplashReport.report((byte) 7, (byte) 0, (byte) 2, 0, System.currentTimeMillis() - SplashActivity2.this.adShowTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
            // adLoaded is normally true by now, so finishRunnable only clears the handler and the
            // explicit jumpToTarget below does the routing.
            SplashActivity2.this.finishRunnable.run();
            BaseLogger.debug(Strings.decode(""), Strings.decode(""));
            SplashActivity2.this.jumpToTarget();
        }

        @Override
        public void onRenderFail() {
            // Render failures route without an isFinishing check because jumpToTarget performs
            // that check itself.
            SplashReport.report((byte) 8, (byte) 10, (byte) 2, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
            SplashActivity2.this.finishRunnable.run();
            BaseLogger.debug(Strings.decode(""), Strings.decode(""));
            SplashActivity2.this.jumpToTarget();
        }

        @Override
        public void onAdFinish() {
            SplashReport.report((byte) 7, (byte) 11, (byte) 2, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
            if (SplashActivity2.this.isFinishing()) {
                return;
            }
            SplashActivity2.this.finishRunnable.run();
            BaseLogger.debug(Strings.decode(""), Strings.decode(""));
            SplashActivity2.this.jumpToTarget();
        }
    };
    /**
     * Assigned only by preloadListener.onLoaded; when set, adTimeoutRunnable shows this ad instead
     * of routing on.
     */
    private GMSplashAd ttSplashAd = null;
    /**
     * Listener passed to GMSplashLoader by loadTtAd; its reports use source code 5 and it follows
     * the same timeout rules as splashAdListener.
     */
    private final GMSplashListener ttAdListener = new GMSplashListener() {
        @Override
        public void onLoaded(GMSplashAd splashAd) {
            BaseLogger.log(Strings.decode(""), Strings.decode("") + SplashActivity2.this.timeoutReached);
            ErrorLogger.error(Strings.decode(""), Strings.decode("") + splashAd + Strings.decode("") + SplashActivity2.this.timeoutReached);
            if (SplashActivity2.this.timeoutReached) {
                SplashReport.report((byte) 8, (byte) 7, (byte) 5, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
                return;
            }
            if (splashAd == null) {
                SplashReport.report((byte) 8, (byte) 13, (byte) 5, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
                return;
            }
            SplashReport.report((byte) 3, (byte) 0, (byte) 5, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
            // Same guard as the portal path: bound container, live activity, no ad already shown.
            if ((SplashActivity2.this.ttAdContainer != null) && !SplashActivity2.this.isFinishing() && !SplashActivity2.this.adLoaded) {
                SplashActivity2.this.showTtSplashAd(splashAd);
            }
        }

        @Override
        public void onShowFail(String errorMessage) {
            if (SplashActivity2.this.timeoutReached) {
                return;
            }
            // Show failures are not reported; before the timeout they cancel it and route through
            // finishRunnable.
            SplashActivity2.this.cancelCallback(SplashActivity2.this.adTimeoutRunnable);
            if (SplashActivity2.this.isFinishing()) {
                return;
            }
            SplashActivity2.this.finishRunnable.run();
        }

        @Override
        public void onLoadFail(AdError adError) {
            // A null error is reported with code -1 so the report still carries a value.
            int code;
            if (adError != null) {
                code = adError.code;
            } else {
                code = -1;
            }
            ErrorLogger.error(Strings.decode(""), Strings.decode("") + (adError != null ? adError.message : null) + Strings.decode("") + code);
            if (SplashActivity2.this.timeoutReached) {
                SplashReport.report((byte) 8, (byte) 8, (byte) 5, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, code, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
                return;
            }
            SplashReport.report((byte) 8, (byte) 3, (byte) 5, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, code, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
            SplashActivity2.this.cancelCallback(SplashActivity2.this.adTimeoutRunnable);
            if (SplashActivity2.this.isFinishing()) {
                return;
            }
            SplashActivity2.this.finishRunnable.run();
        }

        @Override
        public void onLoadTimeout() {
            ErrorLogger.error(Strings.decode(""), Strings.decode(""));
            if (SplashActivity2.this.timeoutReached) {
                SplashReport.report((byte) 8, (byte) 9, (byte) 5, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
                return;
            }
            // Before the timeout, a load timeout cancels adTimeoutRunnable and routes;
            // finishRunnable normally finishes first, so the following jumpToTarget returns early.
            SplashReport.report((byte) 8, (byte) 4, (byte) 5, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
            SplashActivity2.this.cancelCallback(SplashActivity2.this.adTimeoutRunnable);
            if (SplashActivity2.this.isFinishing()) {
                return;
            }
            SplashActivity2.this.finishRunnable.run();
            BaseLogger.debug(Strings.decode(""), Strings.decode(""));
            SplashActivity2.this.jumpToTarget();
        }

        @Override
        public void onAdClicked() {
            ErrorLogger.error(Strings.decode(""), Strings.decode(""));
            BaseLogger.debug(Strings.decode(""), Strings.decode(""));
            // Routing is deferred until the user returns from the clicked ad.
            SplashActivity2.this.finishIfResumed();
            SplashReport.report((byte) 5, (byte) 0, (byte) 5, 0, System.currentTimeMillis() - SplashActivity2.this.adShowTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
        }

        @Override
        public void onAdShow() {
            ErrorLogger.error(Strings.decode(""), Strings.decode(""));
            // Stops the timeout and finishRunnable from routing past the visible ad.
            SplashActivity2.this.adLoaded = true;
            SplashActivity2.this.adShowTime = System.currentTimeMillis();
            SplashReport.report((byte) 4, (byte) 0, (byte) 5, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
        }

        @Override
        public void onAdSkip() {
            ErrorLogger.error(Strings.decode(""), Strings.decode(""));
            SplashReport.report((byte) 6, (byte) 0, (byte) 5, 0, System.currentTimeMillis() - SplashActivity2.this.adShowTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
            // Skip cancels every queued task, then routes at once.
            if (SplashActivity2.this.handler != null) {
                SplashActivity2.this.handler.removeCallbacksAndMessages(null);
            }
            BaseLogger.debug(Strings.decode(""), Strings.decode(""));
            SplashActivity2.this.jumpToTarget();
        }

        @Override
        public void onAdDismiss() {
            ErrorLogger.error(Strings.decode(""), Strings.decode(""));
            BaseLogger.debug(Strings.decode(""), Strings.decode(""));
            // After a back press routing has already happened, so only an undisturbed dismiss
            // defers to finishIfResumed.
            if (!SplashActivity2.this.skipped) {
                SplashActivity2.this.finishIfResumed();
            }
            SplashReport.report((byte) 10, (byte) 0, (byte) 5, 0, System.currentTimeMillis() - SplashActivity2.this.adShowTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
        }
    };

    /**
     * Posted by startAdLoad with the delay from SplashConfig.getTimeoutWithMargin. It does nothing
     * if an ad is already shown; otherwise it marks the timeout, then shows a preloaded GM ad if
     * one exists, or reports and routes on.
     */
    private final Runnable adTimeoutRunnable = new Runnable() {
        @Override
        public void run() {

            ErrorLogger.error(Strings.decode(""), Strings.decode("") + SplashActivity2.this.adLoaded);

            ErrorLogger.error(Strings.decode(""), Strings.decode("") + SplashActivity2.this.adLoaded);
            if (SplashActivity2.this.adLoaded) {
                return;
            }
            ErrorLogger.error(Strings.decode(""), Strings.decode(""));
            ErrorLogger.error(Strings.decode(""), Strings.decode(""));
            // Set before showing the fallback so any source's load callbacks arriving later are
            // treated as late.
            SplashActivity2.this.timeoutReached = true;
            if (SplashActivity2.this.ttSplashAd != null) {
                ErrorLogger.error(Strings.decode(""), Strings.decode(""));
                // showTtSplashAd runs on the main thread and cancels this runnable again, which
                // has no further effect since it is already running.
                SplashActivity2.this.showTtSplashAd(SplashActivity2.this.ttSplashAd);
            } else {
                // The timeout report passes 0L as its duration, unlike the callback reports that
                // measure from startTime.
                SplashReport.report((byte) 8, (byte) 6, SplashReport.toCode(SplashActivity2.this.adSourceType), 0, 0L, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
                SplashActivity2.this.finishRunnable.run();
                BaseLogger.debug(Strings.decode(""), Strings.decode(""));
                SplashActivity2.this.jumpToTarget();
            }
        }
    };

    /**
     * Common exit for failure paths: removes every queued handler task and routes only when no ad
     * is marked as shown.
     */
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            ErrorLogger.error(Strings.decode(""), Strings.decode(""));
            if (SplashActivity2.this.handler != null) {
                SplashActivity2.this.handler.removeCallbacksAndMessages(null);
            }
            // For example, onAdTimeOver after onAdShow finds adLoaded true, so routing is left to
            // that callback's own jumpToTarget.
            if (!SplashActivity2.this.adLoaded) {
                SplashActivity2.this.logSafe(Strings.decode(""));
                BaseLogger.debug(Strings.decode(""), Strings.decode(""));
                SplashActivity2.this.jumpToTarget();
            }
        }
    };
    /**
     * Seconds left on the skip countdown; reset from SplashConfig.getDelayLimit by startCountDown,
     * decremented on the Timer thread and read on the UI thread.
     */
    private int countDown = 5;

    /**
     * Listener whose onLoaded keeps a GM splash ad in ttSplashAd for the timeout fallback instead
     * of showing it; its other callbacks mirror ttAdListener without reports.
     */
    GMSplashListener preloadListener = new GMSplashListener() {
        @Override
        public void onLoaded(GMSplashAd splashAd) {
            ErrorLogger.error(Strings.decode(""), Strings.decode("") + splashAd);
            ttSplashAd = splashAd;
        }

        @Override
        public void onLoadTimeout() {
            ErrorLogger.error(Strings.decode(""), Strings.decode(""));
        }

        @Override
        public void onLoadFail(AdError adError) {
            ErrorLogger.error(Strings.decode(""), Strings.decode("") + adError.code + Strings.decode("") + adError);
        }

        @Override
        public void onAdClicked() {
            ErrorLogger.error(Strings.decode(""), Strings.decode(""));
            SplashActivity2.this.finishIfResumed();
        }

        @Override
        public void onAdShow() {
            ErrorLogger.error(Strings.decode(""), Strings.decode(""));
            // Marking the ad as shown keeps adTimeoutRunnable and finishRunnable from routing over
            // it.
            SplashActivity2.this.adLoaded = true;
            SplashActivity2.this.adShowTime = System.currentTimeMillis();
        }

        @Override
        public void onAdSkip() {
            ErrorLogger.error(Strings.decode(""), Strings.decode(""));
            if (SplashActivity2.this.handler != null) {
                SplashActivity2.this.handler.removeCallbacksAndMessages(null);
            }
            SplashActivity2.this.jumpToTarget();
        }

        @Override
        public void onShowFail(String s) {
            if (SplashActivity2.this.timeoutReached) {
                return;
            }
            SplashActivity2.this.cancelCallback(SplashActivity2.this.adTimeoutRunnable);
            if (SplashActivity2.this.isFinishing()) {
                return;
            }
            SplashActivity2.this.finishRunnable.run();
        }

        @Override
        public void onAdDismiss() {
            ErrorLogger.error(Strings.decode(""), Strings.decode(""));
            BaseLogger.debug(Strings.decode(""), Strings.decode(""));
            // Skipped is set only by a back press, which has already routed.
            if (!SplashActivity2.this.skipped) {
                SplashActivity2.this.finishIfResumed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkTaskRoot may finish the activity, and the early return keeps preloads, layout and
        // ad loading from starting for an activity that is closing.
        this.checkTaskRoot();
        if (isFinishing()) return;
        String slotId = AppStrings.splashSlotId();
        // Preloading the splash slot starts before any UI work so a later request may find it
        // ready.
        AdLoader.getInstance().preload(slotId, null);

        showCommerceIfNeeded();

        openResultPage();

        EventDispatcher.getInstance().dispatch(100, 0);

        // Recorded before the layout is set so loadAdByStrategy can log how long startup took.
        this.createTime = System.currentTimeMillis();
        // The forwarded intent is read up front so every routing path that reaches jumpToTarget
        // can use it.
        this.readTargetIntent();
        setContentView(R.layout.splash_activity_ad_view);

        Intent intent = getIntent();
        //查看getIntent()是否为空，否则会有空指针问题
        if(intent != null && !TextUtils.isEmpty(intent.getStringExtra(Strings.decode(""))))
        {
            // The flag stops jumpToTarget from starting HomeActivity, because SplashRouter handles
            // the destination.
            fromExternalIntent = true;
            SplashRouter.dispatch(this, intent.getStringExtra(Strings.decode("")));
        }
        this.loadingAnimation = this.findViewById(R.id.lottie_splash_loading);
        this.rootView = this.findViewById(R.id.splash_ad_root_view);
        // Starts each new instance with no deferred routing pending.
        this.pendingFinish = false;

        this.setIconImages();

        // The ad flow starts only after loadingAnimation and rootView are looked up, because
        // showSplashFlow and the ad paths use both.
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                showSplashFlow();
            }
        });

        // Resets the assistant provider when the launch intent carries the assistant flag.
        handleAssistantIntent();

        WallpaperHelper helper = new WallpaperHelper();
        // Starting the live wallpaper runs through ThreadUtils.runAsync, only when the helper
        // reports it enabled for type 1.
        if (helper.isEnabled((byte) 1)) {
            // 启动壁纸
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    LiveWallpaperService.startWallpaper((byte) 1);
                }
            });
        }
    }

    /**
     * Asks the result provider found through ARouter to prepare before the splash routes anywhere.
     */
    private void openResultPage() {
        IResultProvider resultProvider = ARouter.getInstance().navigation(IResultProvider.class);
        resultProvider.prepare();
    }

    /**
     * Runs only when both LaunchFlags and AppPrefs allow commerce. Without preload mode it asks
     * the provider to preload when the ad cache is empty; in preload mode it loads the provider's
     * ad through the preloader and reports the outcome with AdReporter.
     */
    public void showCommerceIfNeeded() {
        if (LaunchFlags.isCommerceEnabled() && AppPrefs.getInstance().isCommerceAllowed()) {

            // The started flag is set before the provider lookup, so it stays set even when no
            // provider is found.
            LaunchFlags.setCommerceStarted(true);

            final ICommerceProvider commerceProvider = ARouter.getInstance().navigation(ICommerceProvider.class);
            if (commerceProvider == null) {
                return;
            }

            boolean preloadOpen = LaunchFlags.isPreloadOpen();
            if (!preloadOpen) {
                // Preloads only when the cache holds no ads. Type 0 always; type 1 only if more
                // than 30 seconds passed since the stored preload time, e.g. now 100000 and stored
                // 60000 gives 40000 > 30000, so both preloads run.
                int count = AdCache.getInstance().getCount();
                if (count == 0) {
                    commerceProvider.preload(0, null);
                    long currentTime = System.currentTimeMillis();
                    long preloadCommerceTime = AppPrefs.getInstance().getCommercePreloadTime();

                    if (currentTime - preloadCommerceTime > 30 * 1000) {
                        commerceProvider.preload(1, null);
                    }
                }
            } else {
                // Local start time shadowing the field; used only to measure this commerce load.
                final long startTime = System.currentTimeMillis();
                final String commerceId = commerceProvider.getAdId();

                AdLoader.getPreloader().loadCommerceAd(new WeakReference<>(this), commerceId, new PreloadListener() {
                    @Override
                    public void onFailed(int code, String message) {
                        BaseLogger.debug(Strings.decode(""),
                                Strings.decode("") + code + Strings.decode("") + message);
                        AdReporter.report(commerceId, (byte)0, (byte)12, (byte)3,
                                (byte)2, 0, code, message);
                    }

                    @Override
                    public void onLoaded(PreloadedAd preloadedAd) {
                        BaseLogger.log(Strings.decode(""), Strings.decode(""));
                        long currentTime = System.currentTimeMillis();
                        // Cost is clamped to 0 when no start time was taken or the clock moved
                        // backwards; for example, start 5000 and now 4900 gives -100, reported as
                        // 0.
                        int adCost = (int) (currentTime - startTime);
                        if (startTime == 0 || adCost < 0) {
                            adCost = 0;
                        }
                        AdReporter.report(commerceId, (byte)11, (byte)3,
                                (byte)2, (byte)2, adCost, 0, "");
                    }
                });
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When AdPolicy asks for it, coming back to the splash goes straight to HomeActivity with
        // the external-launch flag and closes the splash.
        if (AdPolicy.shouldReturnToMain()) {
            startActivity(new Intent(this, HomeActivity.class)
                    .putExtra(Strings.decode(""), fromExternalIntent));
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the assistant reset used in onCreate.
        handleAssistantIntent();
    }

    private void handleAssistantIntent() {
        boolean fromAssistant = getIntent().getBooleanExtra(Strings.decode(""), false);
        if (fromAssistant) {
            IAssistantProvider assistantProvider = ARouter.getInstance().navigation(IAssistantProvider.class);
            if (assistantProvider != null) {
                assistantProvider.reset();
            }
        }
    }

    /**
     * Both the ad icon and the third-party ad icon get the same banner drawable.
     */
    private void setIconImages() {
        ((ImageView) findViewById(R.id.splash_ad_image_icon)).setImageResource(R.drawable.splash_ad_banner);
        ((ImageView) findViewById(R.id.splash_third_ad_image_icon)).setImageResource(R.drawable.splash_ad_banner);
    }

    /**
     * For an activity that is not the task root, the splash still runs (with launchFrom 2) if the
     * intent is not a launcher intent or SplashFrequency allows another showing; a launcher intent
     * without that permission marks the splash inactive, disables markShown in onDestroy and
     * finishes.
     */
    private void checkTaskRoot() {
        if (!isTaskRoot()) {
            if (!isLauncherIntent() || SplashFrequency.getInstance().shouldShow()) {
                this.launchFrom = 2;
            } else {
                LaunchFlags.setSplashActive(false);
                this.releaseAdOnDestroy = false;
                finish();
                return;
            }
        }
        // Reached both for the task root and for the allowed non-root case.
        LaunchFlags.setSplashActive(true);
    }

    private boolean isLauncherIntent() {
        Intent intent = getIntent();
        // Compares the intent's action and category with decoded constants; a null intent counts
        // as not a launcher intent.
        return intent != null && Strings.decode("").equals(intent.getAction()) && intent.hasCategory(Strings.decode(""));
    }

    private void showSplashFlow() {
        // Without privacy consent no ad is loaded and no timeout is posted; the default view is
        // shown and ad loading starts later from onRequestPermissionsResult.
        if (!AppPrefs.getInstance().isPrivacyAgreed()) {
            inflateDefaultView();
            this.loadingAnimation.setVisibility(View.GONE);
            return;
        }
        if (DeviceRomChecker.isCustomRom()) {
            // On a custom ROM the animation is kept invisible but still played, so the later
            // cancel calls behave the same.
            this.loadingAnimation.setVisibility(View.INVISIBLE);
        } else {
            this.loadingAnimation.setVisibility(View.VISIBLE);
        }
        this.loadingAnimation.playAnimation();
        startAdLoad();
    }
    /**
     * Records the first launch time once, then checks the network. Without it, finishRunnable
     * routes at once; with it, the handler is created, the timeout posted and loadAdByStrategy
     * called, and any throwable from loading also routes.
     */
    private void startAdLoad() {
        AppPrefs preferences = AppPrefs.getInstance();
        if (AppPrefs.getInstance().getFirstLaunchTime() == 0) {
            preferences.setFirstLaunchTime(System.currentTimeMillis());
        }
        if (!NetworkStatus.isAvailable()) {
            // The handler is still null here, so finishRunnable only routes.
            this.finishRunnable.run();
            return;
        }
        AdLoader.getInstance().requestAd(Strings.decode(""), 0, 1, null);

        // The network is checked again after the request; if it dropped, the splash logs and
        // routes instead of waiting.
        boolean isConnected = isNetworkAvailable();
        if (isConnected) {
            int timeout = SplashConfig.getTimeoutWithMargin();
            ErrorLogger.log(TAG_SPLASH, Strings.decode("") + timeout);
            // Created before postDelayedSafe, which ignores posts while the handler is null.
            this.handler = new WeakActivityHandler(this);
            ErrorLogger.debug(TAG_SPLASH, Thread.currentThread().getName() + Strings.decode(""));
            SplashReport.report((byte) 1, (byte) 0, (byte) 0, 0, 0L, 0, this.launchFrom, this.launchSession);
            this.startTime = System.currentTimeMillis();
            this.adShowTime = 0;
            // The timeout is posted before loading starts, so a source that never calls back still
            // ends the splash.
            postDelayedSafe(this.adTimeoutRunnable, timeout);
            try {
                loadAdByStrategy();
                return;
            } catch (Throwable t) {
                t.printStackTrace();
                this.finishRunnable.run();
                return;
            }
        }
        ErrorLogger.error(TAG_SPLASH, Strings.decode(""));
        this.finishRunnable.run();
    }

    private void inflateDefaultView() {
        // First call inflates the stub and initialises the default layout with a null callback and
        // an empty Bundle; a missing root or a second call routes on instead.
        if (this.stubView == null) {
            this.stubView = ((ViewStub) findViewById(R.id.splash_def_view_stub)).inflate();
            this.defaultSplashLayout = this.stubView.findViewById(R.id.splash_def_layout_root);
            if (this.defaultSplashLayout == null) {
                BaseLogger.debug(Strings.decode(""), Strings.decode(""));
                jumpToTarget();
                return;
            }
            this.defaultSplashLayout.setISplashCallback(null);
            this.defaultSplashLayout.init(new Bundle());
        } else {
            BaseLogger.debug(Strings.decode(""), Strings.decode(""));
            jumpToTarget();
        }
    }

    /**
     * Posts nothing when the handler is null or the runnable is null.
     */
    private void postDelayedSafe(Runnable runnable, long delay) {
        if (this.handler != null && runnable != null) {
            this.handler.postDelayed(runnable, delay);
        }
    }

    private boolean isNetworkAvailable() {
        return NetworkStatus.isAvailable();
    }

    /**
     * Chooses one source in order: the primary native ad when SplashConfig enables it, else the GM
     * splash when mediation is enabled, else the source type from SplashConfig's policy.
     */
    private void loadAdByStrategy()
    {
        long finishCreateTime = System.currentTimeMillis() - this.createTime;
        ErrorLogger.error(TAG_AD, Strings.decode("") + finishCreateTime);


        ErrorLogger.error(
                TAG_AD,
                Strings.decode("")
                        + MediationConfig.isEnabled()
        );

        if (SplashConfig.isPrimaryAdEnabled()) {
            loadPrimaryAd();
        }
        else if(MediationConfig.isEnabled())
        {
            loadTtAd();
        }
        else
        {
            adSourceType = SplashConfig.getPolicy();
            onAdFetchResult(adSourceType);
        }
    }

    /**
     * Loads the native splash slot with both a synchronous return value and a callback; either one
     * may lead to renderAd. The one-element array lets the anonymous callback replace the returned
     * ad.
     */
    private void loadPrimaryAd() {

        Log.v(Strings.decode(""), Strings.decode("") + AppStrings.nativeSplashSlotId());


        bindViews();

        final AdData[] adArray= {null};

        // renderAd clears renderingAdContainer before adding, so if both the return value and the
        // callback render, the later view replaces the earlier one.
        adArray[0] = AdLoader.getInstance().loadAd(AppStrings.nativeSplashSlotId(),
                new AdLoadCallback() {
                    @Override
                    public void onLoaded(List<AdData> ads) {
                        Log.v(Strings.decode(""), Strings.decode("") + ads);
                        if (ads != null && !ads.isEmpty()) {
                            // Only the first ad of a non-empty list is used; an empty or null list
                            // keeps the value returned by loadAd.
                            adArray[0] = ads.get(0);
                        }
                        AdData ad = selectAd(adArray[0]);
                        if (ad != null) {
                            renderAd(ad);
                        }
                    }

                    @Override
                    public void onFailed(AdLoadError loadError) {
                        // 广告加载失败
                        AdData ad = selectAd(null);
                        if (ad != null) {
                            renderAd(ad);
                        }

                        Log.v(Strings.decode(""), Strings.decode("") + loadError.getMessage());
                        // All queued tasks, including the timeout, are removed, so from here
                        // either a rendered cached ad or this callback decides the outcome.
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }

                        // Routes only when no cached ad was found and the activity is still alive.
                        if (isFinishing() || ad != null) {
                            return;
                        }
                        jumpToTarget();
                    }
                }, false, this);
        // A non-null return value means an ad was available at once, so it is rendered without
        // waiting for the callback.
        if (adArray[0] != null) {
            Log.v(Strings.decode(""), Strings.decode("") + adArray[0].getTitle());
            AdData ad = selectAd(adArray[0]);
            if (ad != null) {
                renderAd(ad);
            }
        }
    }

    // 从缓存中选出要展示的广告，没有时返回 null
    private AdData selectAd(AdData remoteAd) {

        // Chooses the ad to render in three steps: AdCache.pickBest weighs the remote ad against
        // the listed placements, filter may swap the pick, and validate decides whether the result
        // can be shown; a null result means nothing is rendered.
        AdData localAd = AdCache.getInstance().pickBest(remoteAd, adPlacementIds);

        AdData nextAd = AdCache.getInstance().filter(localAd);
        // True only when filter returned a different non-null ad; for example pick A and filter B
        // gives true, filter A or null gives false.
        boolean adRefreshed = nextAd != null && !nextAd.equals(localAd);

        AdData updatedAd = AdCache.getInstance().validate(nextAd, adRefreshed );

        if (updatedAd == null) {
            return null;
        }
        BaseLogger.debug(TAG_AD, Strings.decode("") + updatedAd.getSourceName());
        // When the final ad is the cached pick rather than the remote ad, the ad is reloaded for
        // its placement and the reload replaces it if non-null.
        if(updatedAd.equals(localAd) && !updatedAd.equals(remoteAd)){
            BaseLogger.debug(TAG_AD, Strings.decode(""));
            AdData vAdData = AdLoader.getInstance().reloadAd(updatedAd.getPlacementId(), true);
            if(vAdData != null){
                updatedAd = vAdData;
            }
        }

        BaseLogger.debug(TAG_AD, Strings.decode("") + updatedAd.getSourceName());

        return updatedAd;
    }

    /**
     * Routes the policy result: 1 loads the portal ad, 3 shows GdtSplashAd on the main thread, any
     * other value ends through finishRunnable. Both timestamps are taken back to back, so the
     * reported request gap is usually 0 or 1 ms.
     */
    private void onAdFetchResult(int sourceType) {
        long secondRequestTime = System.currentTimeMillis();
        this.startTime = System.currentTimeMillis();
        ErrorLogger.error(TAG_SPLASH, Strings.decode("") + sourceType);
        if (sourceType == 1) {
            SplashReport.report((byte) 2, (byte) 0, (byte) 2, this.startTime - secondRequestTime, 0L, 0, this.launchFrom, this.launchSession);
            showThirdPartyAd();
        } else if (sourceType == 3) {
            SplashReport.report((byte) 2, (byte) 0, (byte) 4, this.startTime - secondRequestTime, 0L, 0, this.launchFrom, this.launchSession);
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    // The captured secondRequestTime becomes the base for all GdtSplashAd callback
                    // durations.
                    SplashActivity2.this.showGdtAd(secondRequestTime);
                }
            });
        } else {
            this.finishRunnable.run();
        }
    }

    private void showThirdPartyAd() {
        // bindViews must run before logoLayout is used, since the field is null until then.
        bindViews();
        this.logoLayout.setVisibility(View.VISIBLE);
        // Counts one more use of this source through SplashConfig before the load starts.
        SplashConfig.recordSecond(SplashConfig.getSecondCount() + 1);

        PortalAdLoader loader = PortalAdLoader.getInstance();
        // PortalAdLoader is a shared instance, so onDestroy clears this listener.
        loader.setListener(this.splashAdListener);
        loader.load(SplashConfig.getPortalPosition());
    }

    /**
     * Runs on the main thread from splashAdListener.onAdLoaded. It cancels the timeout but leaves
     * adLoaded to onAdShow.
     */
    private void showAdView(View view) {

        this.ttAdContainer.setVisibility(View.VISIBLE);

        ttAdContainer.addView(view);

        cancelCallback(this.adTimeoutRunnable);

        showBottomContainer();

        SplashReport.report((byte)9, (byte)0,(byte)2, 0L,
                System.currentTimeMillis() - startTime, 0, launchFrom, launchSession);
    }

    private void loadTtAd() {
        ErrorLogger.log(TAG_AD, Strings.decode("") + SplashConfig.getStringConfig(AdSlots.AdPositions.gmSplashSlot()));
        // The GM loader runs only when SplashConfig enables it; otherwise the splash routes on.
        if (SplashConfig.isGMEnabled()) {
            bindViews();
            this.logoLayout.setVisibility(View.VISIBLE);
            new GMSplashLoader().load(this, SplashConfig.getStringConfig(AdSlots.AdPositions.gmSplashSlot()), this.ttAdListener);
            return;
        }
        this.finishRunnable.run();
    }

    /**
     * Called from ttAdListener.onLoaded and from adTimeoutRunnable with the preloaded ad; showing
     * always runs on the main thread and cancels the timeout.
     */
    private void showTtSplashAd(final GMSplashAd splashAd) {

        ThreadUtils.runOnMain(new Runnable() {

            @Override
            public void run() {
                BaseLogger.log(Strings.decode(""), Strings.decode(""));
                ttAdContainer.setVisibility(View.VISIBLE);
                loadingAnimation.cancelAnimation();
                loadingAnimation.setVisibility(View.GONE);
                splashAd.showAd(ttAdContainer);
                cancelCallback(adTimeoutRunnable);
                showBottomContainer();
                SplashReport.report((byte) 9, (byte) 0, (byte) 5, 0, System.currentTimeMillis() - startTime, 0, launchFrom, launchSession);
            }
        });
    }

    /**
     * Builds an AdView for the chosen ad through AdLoader, places its view at the bottom of
     * renderingAdContainer, renders it, hides the loading animation, cancels the timeout and
     * starts the skip countdown.
     */
    private void renderAd(final AdData adData) {

        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                Log.v(Strings.decode(""), Strings.decode("") + adData.getTitle());
                adData.setShowScene(39);

                AdView adView = AdLoader.getInstance().createAdView(SplashActivity2.this, adData, null, null);

                View view = adView.getView();
                // Clearing first keeps only one ad view when renderAd runs more than once.
                renderingAdContainer.removeAllViews();
                renderingAdContainer.setVisibility(View.VISIBLE);
                //放到最底下
                renderingAdContainer.addView(view, 0);
                // 开始渲染广告
                adView.render();
                new AdExposureReporter().report();
                // 隐藏 lottie view
                loadingAnimation.cancelAnimation();
                loadingAnimation.setVisibility(View.INVISIBLE);
                cancelCallback(adTimeoutRunnable);
                showBottomContainer();
                // The skip button's click handler was set by bindViews, which loadPrimaryAd calls
                // before any render.
                skipContainer.setVisibility(View.VISIBLE);
                startCountDown();
            }
        });
    }

    /**
     * Without a handler it routes at once. Otherwise it marks routing as pending and after 500 ms
     * routes only if still resumed; e.g. a click that opens another screen pauses the splash, the
     * delayed task finds resumed false, and onResume routes when the user returns.
     */
    private void finishIfResumed() {
        if (this.handler == null) {
            BaseLogger.debug(Strings.decode(""), Strings.decode(""));
            jumpToTarget();
            return;
        }
        this.pendingFinish = true;
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SplashActivity2.this.resumed) {
                    BaseLogger.debug(Strings.decode(""), Strings.decode(""));
                    SplashActivity2.this.jumpToTarget();
                }
            }
        }, 500L);
    }

    private void jumpToTarget() {
        // Makes every repeat call a no-op once routing has finished the activity.
        if (isFinishing()) return;
        ErrorLogger.debug(TAG_SPLASH, Strings.decode(""));
        // Priority: the forwarded intent, then HomeActivity unless skipRouting is set or
        // SplashRouter already took the external route.
        if (this.targetIntent != null) {
            startActivity(this.targetIntent);
        } else if (!this.skipRouting) {
            Intent intent = getIntent();
            if (intent != null) {
                entryValue = intent.getIntExtra(Strings.decode(""), 0);
            }
            // Returns before finish, so with an external route the splash stays until another path
            // finishes it.
            if(fromExternalIntent){
                return;
            }
            // A non-zero entry value is forwarded to HomeActivity together with the
            // external-launch flag.
            if (entryValue != 0) {
                startActivity(new Intent(this, HomeActivity.class)
                        .putExtra(Strings.decode(""), entryValue)
                        .putExtra(Strings.decode(""), fromExternalIntent));
            } else {
                startActivity(new Intent(this, HomeActivity.class)
                        .putExtra(Strings.decode(""),fromExternalIntent));
            }
        }
        this.skipRouting = false;
        finish();
    }

    /**
     * Null check because bindViews may not have run, for example when rootView was already null.
     */
    private void showBottomContainer() {
        if (this.bottomAdContainer != null) {
            this.bottomAdContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds views, replaces the loading animation with the logo, counts the use through
     * SplashConfig and starts GdtSplashAd in its container. All callback durations are measured
     * from lastReqTime.
     */
    public void showGdtAd(long lastReqTime) {

        adShowing = true;
        bindViews();

        loadingAnimation.cancelAnimation();
        loadingAnimation.setVisibility(View.GONE);

        logoLayout.setVisibility(View.VISIBLE);

        gdtAdContainer.setVisibility(View.VISIBLE);
        SplashConfig.recordFirst(SplashConfig.getFirstCount() + 1);
        new GdtSplashAd(this, this.gdtAdContainer, new GdtSplashListener() {
            @Override
            public void onAdTick(long millisUntilFinished) {
                ErrorLogger.debug(Strings.decode(""), Strings.decode(""));
            }

            @Override
            public void onNoAd(int code, String msg) {
                ErrorLogger.debug(Strings.decode(""), Strings.decode("") + code + Strings.decode("") + msg);
                ErrorLogger.error(Strings.decode(""), Strings.decode("") + msg + Strings.decode("") + code + Strings.decode("") + SplashActivity2.this.timeoutReached);
                // After the timeout, this source routes directly instead of leaving routing to the
                // timeout path.
                if (SplashActivity2.this.timeoutReached) {
                    SplashReport.report((byte) 8, (byte) 8, (byte) 4, 0, System.currentTimeMillis() - SplashActivity2.this.startTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
                    BaseLogger.debug(Strings.decode(""), Strings.decode(""));
                    SplashActivity2.this.jumpToTarget();
                    return;
                }
                SplashReport.report((byte) 8, (byte) 3, (byte) 4, 0, System.currentTimeMillis() - lastReqTime, code, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);
                if (!SplashActivity2.this.timeoutReached && SplashActivity2.this.shouldBlock()) {
                    SplashActivity2.this.onAdFetchResult(2);
                    return;
                }
                // Cancels the timeout before routing so it cannot fire a second time.
                SplashActivity2.this.cancelCallback(SplashActivity2.this.adTimeoutRunnable);
                SplashActivity2.this.finishRunnable.run();
            }

            @Override
            public void onAdDismissed() {
                ErrorLogger.debug(Strings.decode(""), Strings.decode(""));
                BaseLogger.debug(Strings.decode(""), Strings.decode(""));
                // A back press has already routed, so only an undisturbed dismiss defers to
                // finishIfResumed.
                if (!SplashActivity2.this.skipped) {
                    SplashActivity2.this.finishIfResumed();
                }
                SplashReport.report((byte) 7, (byte) 0, (byte) 4, 0, System.currentTimeMillis() - lastReqTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);

            }

            @Override
            public void onAdPresent() {
                ErrorLogger.debug(Strings.decode(""), Strings.decode(""));
                // Presenting the ad cancels the timeout and sets adLoaded, so neither the timeout
                // nor finishRunnable routes past it.
                SplashActivity2.this.cancelCallback(SplashActivity2.this.adTimeoutRunnable);
                showBottomContainer();
                SplashActivity2.this.adLoaded = true;
                SplashReport.report((byte) 4, (byte) 0, (byte) 4, 0, System.currentTimeMillis() - lastReqTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);

            }

            @Override
            public void onAdClicked() {
                ErrorLogger.debug(Strings.decode(""), Strings.decode(""));
                BaseLogger.debug(Strings.decode(""), Strings.decode(""));
                SplashActivity2.this.finishIfResumed();
                SplashReport.report((byte) 5, (byte) 0, (byte) 4, 0, System.currentTimeMillis() - lastReqTime, 0, SplashActivity2.this.launchFrom, SplashActivity2.this.launchSession);

            }

            @Override
            public void onAdExposure() {
                ErrorLogger.debug(Strings.decode(""), Strings.decode(""));
            }
        });
    }

    /**
     * Removes only the given runnable, leaving other queued tasks; does nothing when the handler
     * is null.
     */
    private void cancelCallback(Runnable runnable) {
        ErrorLogger.log(TAG_AD, Strings.decode(""));
        if (this.handler == null) {
            return;
        }
        this.handler.removeCallbacks(runnable);
    }

    /**
     * Handler created in startAdLoad with the Looper of the creating thread; the activity uses it
     * for postDelayed and removal of runnables, and it holds the activity only through a
     * WeakReference.
     */
    static class WeakActivityHandler extends Handler{
        //弱引用
        private final WeakReference<Activity> activityRef;
        //将Activity对象传入
        public WeakActivityHandler(Activity activity){
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {

            }
        }
    }

    /**
     * Looks up all ad containers from rootView and wires the skip button, then adds the privacy
     * logo. After onDestroy clears rootView it binds nothing, leaving the fields as they were.
     */
    private void bindViews() {
        if (this.rootView == null) {
            return;
        }
        this.thirdAdContainer = rootView.findViewById(R.id.splash_third_ad_container);
        this.gdtAdContainer = rootView.findViewById(R.id.splash_third_gdt);
        this.ttAdContainer = rootView.findViewById(R.id.splash_third_tt);
        this.renderingAdContainer = rootView.findViewById(R.id.splash_rendering_ad);
        this.skipContainer = rootView.findViewById(R.id.ll_skip_container);
        this.skipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skip button clears all queued tasks and routes at once, unless the activity
                // is already finishing.
                if (SplashActivity2.this.isFinishing()) {
                    return;
                }
                if (SplashActivity2.this.handler != null) {
                    SplashActivity2.this.handler.removeCallbacksAndMessages(null);
                }
                SplashActivity2.this.jumpToTarget();

            }
        });
        this.countDownText = rootView.findViewById(R.id.tv_count_down);
        this.splashAdLayout = rootView.findViewById(R.id.splash_ad_layout);
        this.adContentView = rootView.findViewById(R.id.splash_ad_content_view);
        this.appNameLayout = rootView.findViewById(R.id.icon_app_name);
        this.logoLayout = rootView.findViewById(R.id.splash_logo);
        this.bottomAdContainer = rootView.findViewById(R.id.splash_third_ad_bottom);
        addPrivacyLogo();
    }
    /**
     * Replaces the logo layout's children with a centred privacy image placed near the top. Its
     * top margin is the configured dimension minus the status bar height, e.g. 120 px minus 60 px
     * gives 60 px.
     */
    public void addPrivacyLogo() {
        if (logoLayout == null) {
            return;
        }
        logoLayout.removeAllViews();
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        ImageView logoPrivacy = new ImageView(this);
        logoPrivacy.setImageResource(R.drawable.privacy_logo);
        logoPrivacy.setScaleType(ImageView.ScaleType.CENTER);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParams.topMargin = getResources().getDimensionPixelSize(R.dimen.splash_start_page_privacy_top) - statusHeight;
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoLayout.addView(logoPrivacy, logoParams);
    }

    private boolean shouldBlock() {
        return false;
    }

    /**
     * Logging failures are swallowed so finishRunnable always goes on to route.
     */
    private void logSafe(String s){
        try{
            ErrorLogger.error(TAG_SPLASH, s);
        }catch (Exception e){

        }
    }

    /**
     * Reads a nested Intent from the launch extras and keeps it only when it resolves to an
     * activity in this package. URI grant flags are cleared so the forwarded intent carries no URI
     * permission grants.
     */
    private void readTargetIntent() {
        Intent splashIntent = getIntent();
        if (splashIntent == null) {
            return;
        }
        Bundle extras = splashIntent.getExtras();
        if (extras != null) {
            Intent nested = extras.getParcelable(Strings.decode(""));
            if (isOwnActivity(nested)) {
                // Clears the four grant bits and keeps all others; for example NEW_TASK plus
                // READ_URI, 0x10000001, becomes 0x10000000.
                nested.setFlags(nested.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                this.targetIntent = nested;
            }
        }
    }

    private boolean isOwnActivity(Intent intent) {
        if (intent == null) {
            return false;
        }
        // resolveActivity returns null when no activity matches, which also rejects the intent.
        ComponentName component = intent.resolveActivity(getPackageManager());
        return component != null && getPackageName().equals(component.getPackageName());
    }

    @Override
    public void onBackPressed() {
        // Nulling the handler after clearing it makes later finishIfResumed calls route at once
        // and later posts do nothing.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        BaseLogger.debug(Strings.decode(""), Strings.decode(""));
        // Marks the skip so dismiss callbacks do not defer routing again.
        this.skipped = true;
        jumpToTarget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        // Completes routing deferred by finishIfResumed when the user comes back.
        if (this.pendingFinish) {
            BaseLogger.debug(Strings.decode(""), Strings.decode(""));
            jumpToTarget();
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so a deferred task running during the pause does not route.
        this.resumed = false;
        super.onPause();
    }

    /**
     * Counts the splash as shown unless checkTaskRoot closed it early, drops every queued task and
     * clears the shared PortalAdLoader listener so no callback reaches this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.releaseAdOnDestroy) {
            SplashFrequency.getInstance().markShown();
        }
        this.rootView = null;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        PortalAdLoader.getInstance().setListener(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // defaultSplashLayout is used before the request code is checked, so this relies on
        // inflateDefaultView having run.
        this.defaultSplashLayout.updateState(2);
        if (requestCode == 10) {
            // Counts grants of two decoded permission names; both granted gives 2 and moves the
            // default layout to state 4.
            int grantedCount = 0;

            for (int i = 0; i < permissions.length; i++) {
                if (Strings.decode("").equals(permissions[i])) {
                    int result = grantResults[i];
                }
                if (Strings.decode("").equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedCount++;
                }
                if (Strings.decode("").equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedCount++;
                }
            }
            if (grantedCount == 2) {
                defaultSplashLayout.updateState(4);
            }

            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    // The animation restarts invisible while the ad load begins.
                    loadingAnimation.setVisibility(View.INVISIBLE);
                    loadingAnimation.playAnimation();
                }
            });
            defaultSplashLayout.setVisibility(View.GONE);
            // Starts the timed ad flow that showSplashFlow skipped while consent was missing.
            startAdLoad();
        }
    }

    private void startCountDown()
    {
        // The timer thread ticks first after 1000 ms and then every 1000 ms. Each tick posts
        // updateCountDown and then decrements; the tick that reads 0 cancels the timer, so a limit
        // of 3 stops on the fourth tick at about 4 seconds.
        final Timer timer=new Timer();
        countDown = SplashConfig.getDelayLimit();
        countDownText.setText(String.valueOf(countDown));
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(countDown==0) {
                    timer.cancel();
                    this.cancel();
                }
                updateCountDown();
                countDown--;
            }
        },1000,1000);
    }
    private void updateCountDown()
    {
        // Text changes and routing must run on the UI thread because the caller is the Timer
        // thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At zero or below the final text is set and the splash routes after clearing all
                // queued tasks; jumpToTarget's own guard covers repeats.
                if(countDown <= 0)
                {
                    countDownText.setText(Strings.decode(""));
                    if (isFinishing()) {
                        return;
                    }
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }

                    jumpToTarget();
                }
                else
                {
                    countDownText.setText(String.valueOf(countDown));
                }
            }
        });
    }
}
