/*
 * Implements the assistant provider that turns a trigger into an interstitial ad or, when no ad is
 * usable, a clean-result page. prepareAd, called from a VideoBaseActivity, records the trigger as
 * the scene and schedules loadAd one second later on the main thread. loadAd races three sources:
 * an ad the loader returns at once, the loader callback and a 12-second timeout. The requesting
 * and requestDone flags let only the first of these show something. Every ad handed to showAd
 * first passes through selectBestAd, which ranks it against the cached placements. When nothing is
 * shown, launchPage opens the result page and the source activity is finished.
 */
package com.special.assistant.service2;

import app.ads.AdCache;
import app.ads.AdLoader;
import app.ads.AdSlots;
import ads.sdk.AppStrings;

import app.ads.AdLoadCallback;
import app.splash.ActivityTracker;
import app.splash.CleanResultActivity;
import app.splash.FailResultActivity;
import app.splash.InterstitialAdActivity;
import app.splash.LaunchTrampolineActivity;
import app.splash.TriggerManager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdLoadError;
import com.special.assistant.StringDecoder;
import com.special.assistant.config.CloudConfig;
import com.special.assistant.callback.SceneCallback;
import com.special.base.activity.VideoBaseActivity;
import com.special.base.application.BaseApplication;
import com.special.common.report.StatsCollector;
import com.special.common.policy.AdPolicy;
import com.special.common.cloud.CommonCloudManager;
import com.special.connector.assistant.IAssistantProvider;
import com.special.utils.BaseLogger;
import com.special.utils.ErrorLogger;

import java.lang.ref.WeakReference;
import java.util.List;

@Route(path = "/assistant/service")
public class AssistantServiceImpl implements IAssistantProvider {

    private static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Scene and page type are shared by every stats report and page launch in this class; sceneId
     * stays -1 until prepareAd sets it from the trigger type.
     */
    private int sceneId = -1;
    private int pageType = 5;
    /**
     * These two flags form the request state. When requesting is true and requestDone is false, a
     * load is in flight and further loadAd calls are dropped. When a path shows an ad it sets
     * requestDone, so later callbacks return early.
     */
    private boolean requestDone = false;
    private boolean requesting = false;

    /**
     * These are the placements AdCache.pickBest may draw from when it ranks a candidate; the whole
     * array is passed on each selectBestAd call.
     */
    String[] adPlacements = {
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

    @Override
    public void init(Context context) {

    }

    @Override
    public void onTrigger(int triggerType) {
        // Passes the application context, so the trigger is handled without needing an activity.
        TriggerManager.processTrigger(BaseApplication.getContext(), triggerType);
    }

    @Override
    public boolean isAllowed(int triggerType, int funcType, String reason) {
        return CloudConfig.isTypeAllowed(triggerType, reason, funcType);
    }

    @Override
    public void reset() {
        LaunchTrampolineActivity.resetState();
    }

    @Override
    public void prepareAd(Activity activity, int funcType, int triggerType) {
        // Only video-base activities take part; any other activity gets no ad, no state change and
        // no stats report.
        if (!(activity instanceof VideoBaseActivity)) {
            return;
        }
        sceneId = triggerType;
        pageType = 5;
        // Reports event code 9 with the new scene and page type before the delayed load starts.
        StatsCollector.report((byte) 9, sceneId, pageType, 0);

        // Load the ad after one second
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd(activity, funcType);
            }
        }, 1000);
    }

    private void loadAd(final Activity activity, final int funcType) {
        ErrorLogger.log(LOG_TAG, StringDecoder.decode(""));

        // The request always goes to the video placement; other placements enter only through
        // selectBestAd.
        final String placementId = AdSlots.AdPositions.videoPosition;
        // A second call while a request is open returns here; once requestDone is set, a new
        // request may start.
        if (requesting && !requestDone) {
            return;
        }
        requesting = true;
        requestDone = false;

        // Set 12-second timeout for ad request
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!requesting) {
                    return;
                }
                requesting = false;
                requestDone = true;
                AdData primaryAd = selectBestAd(null);
                if (primaryAd != null) {
                    showAd(activity, funcType, primaryAd);
                } else {
                    launchPage(funcType, toAdType(funcType), activity);
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        }, 12000);

        // Request ad from ad loader
        AdData cachedAd = AdLoader.getInstance().loadAd(placementId, new AdLoadCallback() {
            @Override
            public void onLoaded(List<AdData> ads) {
                if (requestDone) {
                    return;
                }
                // An empty list or no usable ad leaves the request open: the 12-second timeout then decides
                if (ads == null || ads.size() <= 0) {
                    return;
                }
                // Only the first ad in the list is offered as the candidate; if selectBestAd
                // returns null, the request stays open for the timeout.
                AdData selectedAd = selectBestAd(ads.get(0));
                if (selectedAd != null) {
                    requesting = false;
                    requestDone = true;
                    showAd(activity, funcType, selectedAd);
                }
            }

            @Override
            public void onFailed(AdLoadError error) {
                if (requestDone) {
                    return;
                }
                // Clearing requesting disarms the timeout, so this path alone decides between a
                // cached fallback ad and the result page.
                requesting = false;
                AdData fallbackAd = selectBestAd(null);
                if (fallbackAd != null) {
                    showAd(activity, funcType, fallbackAd);
                } else {
                    launchPage(funcType, toAdType(funcType), activity);
                    if (activity != null) {
                        activity.finish();
                    }
                    // Event 14 with code 46 records that the load failed and no cached fallback
                    // existed.
                    StatsCollector.report((byte) 14,
                            sceneId, pageType, 46);
                    ErrorLogger.log(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                }
            }
        }, false, null);

        // If got cached ad, select best and show
        if (cachedAd != null) {
            AdData selectedCache = selectBestAd(cachedAd);
            if (selectedCache != null) {
                // Setting both flags makes the later loader callback and the timeout return
                // without showing a second ad.
                requesting = false;
                requestDone = true;
                showAd(activity, funcType, selectedCache);
            }
        }
    }

    private void showAd(final Activity activity, final int funcType, AdData ad) {
        ErrorLogger.log(LOG_TAG, StringDecoder.decode(""));

        if (activity instanceof VideoBaseActivity) {
            ((VideoBaseActivity) activity).suspendForAd();
        }

        StatsCollector.report((byte) 10,
                sceneId, pageType, 44, ad.getPlacementId());

        // The callback opens the result page only when the interstitial reports 0, and it finishes
        // the source activity on any result.
        SceneCallback callback = new SceneCallback() {
            @Override
            public void onResult(int result) {
                if (result == 0) {
                    launchPage(funcType, toAdType(funcType), activity);
                }
                if (activity != null) {
                    activity.finish();
                }
            }
        };

        // The interstitial starts from the application context, so it does not depend on the
        // source activity being alive.
        InterstitialAdActivity.launch(BaseApplication.getContext(),
                sceneId, ad, pageType, callback, funcType);
    }

    /**
     * Ranks the candidate, which may be null, against the cached placements, then filters and
     * validates the pick, returning null when nothing survives. Example: a null candidate with a
     * usable cached ad X yields X. Because X differs from the null candidate, X is then reloaded
     * by its placement; a reload that returns null keeps X.
     */
    private AdData selectBestAd(AdData candidate) {
        AdData cachedAd = AdCache.getInstance().pickBest(candidate, adPlacements);

        AdData filteredAd = AdCache.getInstance().filter(cachedAd);

        // shouldLoad is true only when the filter swapped the picked ad for a different non-null
        // one; it is passed to validate.
        boolean shouldLoad = (filteredAd != null && !filteredAd.equals(cachedAd));

        AdData finalAd = AdCache.getInstance().validate(filteredAd, shouldLoad);

        if (finalAd == null) {
            return null;
        }

        BaseLogger.log(LOG_TAG, StringDecoder.decode("") + finalAd.getSourceName());

        // Reload by placement when the picked ad was kept and differs from the candidate
        if (finalAd.equals(cachedAd) && !finalAd.equals(candidate)) {
            BaseLogger.log(LOG_TAG, StringDecoder.decode(""));
            AdData loadedAd = AdLoader.getInstance().reloadAd(
                    finalAd.getPlacementId(), true);
            if (loadedAd != null) {
                finalAd = loadedAd;
            }
        }

        BaseLogger.log(LOG_TAG, StringDecoder.decode(
                "") + finalAd.getSourceName());

        return finalAd;
    }

    @Override
    public void openFailResult(Context context, int triggerType) {
        // Reports event 39, then opens the fail page. sceneId and pageType come from the last
        // prepareAd call, or are -1 and 5 if prepareAd never ran.
        StatsCollector.report((byte) 39,
                sceneId, pageType, 0);
        FailResultActivity.start(context, triggerType,
                toAdType(triggerType), sceneId, pageType);
    }

    private void launchPage(int triggerType, byte infocType, Activity activity) {
        // The result page is shown only when the ad policy or the cloud screen-off flag allows it;
        // otherwise only event 46 is reported.
        if (AdPolicy.isEnabled() || CommonCloudManager.isShowCleanResultOnScreenOff()) {
            // A finishing or destroyed activity cannot start the page, so the top tracked activity
            // is tried next; if that one is gone too, nothing opens.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                StatsCollector.report((byte) 15,
                        sceneId, pageType, 0);
                CleanResultActivity.launchCleanResult(activity, triggerType,
                        infocType, sceneId, pageType);
            } else {
                ErrorLogger.log(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                WeakReference<Activity> topActivity =
                        ActivityTracker.getInstance().getTopActivityRef();
                if (topActivity != null && topActivity.get() != null
                        && !topActivity.get().isFinishing()
                        && !topActivity.get().isDestroyed()) {
                    StatsCollector.report((byte) 15,
                            sceneId, pageType, 0);
                    CleanResultActivity.launchCleanResult(topActivity.get(),
                            triggerType, infocType, sceneId, pageType);
                }
            }
        } else {
            StatsCollector.report((byte) 46,
                    sceneId, pageType, 0);
        }
    }

    /**
     * Maps trigger types 101 to 108 to the ad-type byte used in reports; for example, 105 gives 5
     * and 101 gives 16. Any other value gives 0.
     */
    public static byte toAdType(int triggerType) {
        switch (triggerType) {
            case 101:
                return 16;
            case 102:
                return 1;
            case 103:
                return 2;
            case 104:
                return 3;
            case 105:
                return 5;
            case 106:
                return 13;
            case 107:
                return 14;
            case 108:
                return 15;
            default:
                return 0;
        }
    }
}
