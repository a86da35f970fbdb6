/*
 * Shows a result screen after a failed clean, boost, cool, battery or wifi task, with texts picked
 * from an int type extra, an ad slot and a close label that counts down before it can be tapped.
 * The static start() preloads ads when the cache is empty and passes the type and report ids as
 * extras, which onCreate reads before it builds the views. The static lastLaunchTime is shared by
 * all instances, so any launch or new intent within 10 seconds of the last accepted launch is
 * dropped. Ads come from cached ads through filterAd() or from an AdLoader request, and showAd()
 * places them in the ad container on the UI thread.
 */
package app.splash;

import app.ads.AdCache;
import app.ads.AdLoader;
import ads.sdk.AppStrings;
import app.ads.AdSlots.AdPositions;
import app.ads.AdLoadCallback;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdLoadError;
import com.cmcm.ad.interfaces.AdOperatorListener;
import com.cmcm.ad.ui.view.AdOutsideResultView;
import com.cmcm.ad.ui.view.base.AdView;
import com.cmcm.ad.ui.view.AdViewContract.ExtraProvider;
import com.special.assistant.R;
import com.special.assistant.StringDecoder;
import com.special.base.activity.VideoBaseActivity;
import com.special.base.application.BaseApplication;
import com.special.common.cloud.CommonCloudManager;
import com.special.connector.assistant.IAssistantProvider;
import com.special.common.report.AdReporter;
import com.special.common.report.StatsCollector;
import com.special.utils.BaseLogger;
import com.special.utils.DeviceUtils;
import com.special.utils.ErrorLogger;
import com.special.utils.HtmlUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 清理失败结果页
 */

public class FailResultActivity extends VideoBaseActivity {
    /**
     * Tag passed to every debug and error log call in this class.
     */
    private static final String logTag = StringDecoder.decode("");
    /**
     * Extra key for the int screen type; start() writes it and both readIntentArgs() and
     * launchAssistantInstall() read it, so the same constant must serve both sides.
     */
    private static final String extraFailType = StringDecoder.decode("");
    private static final String extraSourceType = StringDecoder.decode("");
    private static final String extraReportId = StringDecoder.decode("");
    private static final String extraReportSubId = StringDecoder.decode("");
    /**
     * Static, so it spans instances; it is set only by an onCreate that passes the 10000 ms check,
     * and onNewIntent never updates it.
     */
    private static long lastLaunchTime;
    /**
     * Seconds left before the close label accepts taps; the Timer thread decrements it and the
     * close click handler reads it, and a tap works once it is below 1.
     */
    private int countdownSeconds = 3;
    private String titleText;
    private String contentText;
    private String buttonText;
    private byte sourceType = 0;
    /**
     * Report ids from the intent, sent with every StatsCollector report this screen makes and, for
     * reportId, with prepareAd.
     */
    private int reportId = 0;
    private int reportSubId = 0;
    private TextView closeView;
    private ViewGroup adContainer;
    private LottieAnimationView rocketAnimation;
    /**
     * Placements pickBest may draw a cached ad from, so an ad loaded for any of these scenes can
     * fill this screen.
     */
    String[] adPlacementIds = {AdPositions.resultPosition, AdPositions.exitPosition, AdPositions.unlockPosition, AdPositions.chargePosition,
            AppStrings.nativeSplashSlotId(), AdPositions.cleanFailPosition(), AdPositions.cleanResultPosition(), AdPositions.homePosition, AdPositions.notifyPosition, AdPositions.boostPosition,
            AdPositions.coolPosition, AdPositions.batteryPosition, AdPositions.wifiPosition, AdPositions.videoPosition};

    /**
     * Public and static so start() can preload for this scene before any instance exists; onCreate
     * assigns it again.
     */
    public static String adSceneId = AdPositions.cleanFailPosition();

    /**
     * The rocket view is touched only on the UI thread, so the stop is posted through
     * runOnUiThread; stopRocketAnimation itself tolerates a view that was never found.
     */
    @Override
    public void onFlowFinished() {
        super.onFlowFinished();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopRocketAnimation();
            }
        });
    }

    /**
     * The layout is set before the throttle check, so an early finish still has a content view.
     * Example: last accepted launch at t=0 and a new one at t=9000 gives 9000 < 10000, so the
     * screen finishes with no views bound; at t=10000 it proceeds. readIntentArgs must run before
     * initViews, because initViews copies the title, content and button fields into the views.
     * Report type 40 marks the screen as shown.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_fail);
        if (System.currentTimeMillis() - lastLaunchTime < 10000L) {
            ErrorLogger.debug(logTag, StringDecoder.decode(""));
            finish();
            return;
        }
        adSceneId = AdPositions.cleanFailPosition();
        lastLaunchTime = System.currentTimeMillis();
        readIntentArgs();
        initViews();
        countdownSeconds = 3;
        startCountdown();
        StatsCollector.report((byte) 40, reportId, reportSubId,0);
    }

    /**
     * Empty body, so the back key does nothing; the screen closes through the close label, an ad
     * operation with code 0, or onStop under the cloud switch.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * When the cloud switch is on, the screen finishes as soon as it leaves the foreground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (CommonCloudManager.isCloseCleanResultOnUserLeaveHint()) {
            finish();
        }
    }

    /**
     * Subject to the same 10 second throttle, but it does not reread the intent extras, so the
     * texts and report ids stay as they were. The null check skips the refresh when onCreate
     * returned early and bound no views; otherwise it reloads the ad and restarts the countdown
     * from 3.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (System.currentTimeMillis() - lastLaunchTime < 10000L) {
            return;
        }
        StatsCollector.report((byte) 40,reportId, reportSubId,0);
        if (adContainer != null && closeView != null) {
            updateCountdownText();
            loadAd(adContainer);
            countdownSeconds = 3;
            startCountdown();
        }
    }

    /**
     * Maps the type extra to a title, content and button triple. 101 and 102 share the clean
     * strings, and a missing extra (0) or any unlisted value uses the _def strings. The source and
     * report ids default to 0 when absent.
     */
    private void readIntentArgs() {
        int type = getIntent().getIntExtra(extraFailType,0);
        switch (type) {
            case 101:
                titleText = getString(R.string.clean_fail_title);
                contentText = getString(R.string.clean_fail_txt);
                buttonText = getString(R.string.clean_fail_btn);
                break;
            case 102:
                titleText = getString(R.string.clean_fail_title);
                contentText = getString(R.string.clean_fail_txt);
                buttonText = getString(R.string.clean_fail_btn);
                break;
            case 103:
                titleText = getString(R.string.boost_fail_title);
                contentText = getString(R.string.boost_fail_txt);
                buttonText = getString(R.string.boost_fail_btn);
                break;
            case 104:
                titleText = getString(R.string.cool_fail_title);
                contentText = getString(R.string.cool_fail_txt);
                buttonText = getString(R.string.cool_fail_btn);
                break;
            case 105:
                titleText = getString(R.string.battery_fail_title);
                contentText = getString(R.string.battery_fail_txt);
                buttonText = getString(R.string.battery_fail_btn);
                break;
            case 108:
                titleText = getString(R.string.wifi_fail_title);
                contentText = getString(R.string.wifi_fail_txt);
                buttonText = getString(R.string.wifi_fail_btn);
                break;
            default:
                titleText = getString(R.string.clean_fail_title_def);
                contentText = getString(R.string.clean_fail_txt_def);
                buttonText = getString(R.string.clean_fail_btn_def);
                break;
        }
        sourceType = getIntent().getByteExtra(extraSourceType, (byte) 0);
        reportId = getIntent().getIntExtra(extraReportId, 0);
        reportSubId = getIntent().getIntExtra(extraReportSubId, 0);
    }

    /**
     * The null check covers calls made before initViews ran or after onCreate finished early.
     */
    private void stopRocketAnimation() {
        if (rocketAnimation != null) {
            if (rocketAnimation.isAnimating()) {
                rocketAnimation.cancelAnimation();
            }
            rocketAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * With an infinite repeat count, onAnimationEnd fires only after a cancel. The rocket state is
     * set to 4 when it starts and to 0 on each repeat, cancel or end. A listener is added each
     * time this runs.
     */
    private void startRocketAnimation() {
        setRocketState(4);
        rocketAnimation.setVisibility(View.VISIBLE);
        rocketAnimation.setRepeatCount(ValueAnimator.INFINITE);
        rocketAnimation.playAnimation();
        rocketAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setRocketState(0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                setRocketState(0);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                setRocketState(0);
            }
        });
    }

    private void setRocketState(int state) {
    }

    /**
     * When the cloud flag is set and the root sits in a FrameLayout, the root is pinned to bottom
     * centre with a 20 dp bottom margin. The close tap is ignored until countdownSeconds drops
     * below 1; then it reports 44 and finishes. The install button reports 45 before launching.
     * The content text goes through HtmlUtils.formatHtml, so it may carry markup. The final
     * updateCountdownText call fills the close label with the starting count of 3.
     */
    private void initViews() {
        View rootView = findViewById(R.id.assistant_install_layout);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            if (CommonCloudManager.isNoneAdPopPosition()) {
                ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                ((FrameLayout.LayoutParams) params).bottomMargin = DeviceUtils.dp2px(BaseApplication.getContext(), 20);
            }
        }

        closeView = findViewById(R.id.result_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countdownSeconds < 1) {
                    StatsCollector.report((byte) 44, reportId, reportSubId, 0);
                    finish();
                }
            }
        });
        adContainer = findViewById(R.id.result_ad);

        TextView title = findViewById(R.id.assistant_install_title);
        TextView content = findViewById(R.id.assistant_install_content);
        TextView button = findViewById(R.id.assistant_install_btn);

        rocketAnimation = findViewById(R.id.lav_rocket_wait);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsCollector.report((byte) 45, reportId, reportSubId, 0);
                launchAssistantInstall();
            }
        });

        title.setText(titleText);
        content.setText(HtmlUtils.formatHtml(contentText));
        button.setText(buttonText);

        loadAd(adContainer);
        updateCountdownText();
    }

    /**
     * Reads the type from the intent again, not from a field, and passes it with reportId to the
     * assistant provider that ARouter resolves by interface.
     */
    private void launchAssistantInstall() {
        startRocketAnimation();
        int type = getIntent().getIntExtra(extraFailType,0);
        ARouter.getInstance().navigation(IAssistantProvider.class).prepareAd(this, type, reportId);
    }

    /**
     * First tick after 1000 ms, then one every 1000 ms. Trace from 3: tick 1 leaves 2, tick 2
     * leaves 1, and tick 3 leaves 0, so close works about 3 s in; tick 4 sees 0, cancels the timer
     * and its task, and still decrements to -1, which keeps the count below 1.
     */
    private void startCountdown() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateCountdownText();
                if (countdownSeconds == 0) {
                    timer.cancel();
                    cancel();
                }
                countdownSeconds--;
            }
        }, 1000, 1000);
    }

    /**
     * Called from the Timer thread, so the label update is posted to the UI thread. A count below
     * 1 shows a fixed label instead of the number.
     */
    private void updateCountdownText() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (countdownSeconds < 1) {
                    closeView.setText(StringDecoder.decode(""));
                } else {
                    closeView.setText(String.valueOf(countdownSeconds));
                }
            }
        });
    }

    /**
     * The one-element array lets the anonymous callback replace the ad. Stage 1 is reported first,
     * then a cached ad from filterAd(null) is tried and shown with its elapsed ms. If there is
     * none, a load is requested, and the ad it returns, if any, is filtered and shown at once. The
     * callback may show another ad later; showAd clears the container first, so only the latest
     * remains.
     */
    private void loadAd(final ViewGroup container) {
        final AdData[] adHolder = new AdData[1];

        AdReporter.report(adSceneId, (byte) 22, (byte) 3, (byte) 1 ,(byte) 1, 0);
        final long start = System.currentTimeMillis();
        adHolder[0] = filterAd(null);
        if (adHolder[0] != null) {
            AdReporter.report(adHolder[0].getPlacementId(), (byte) 22, (byte) 3, (byte) 2 ,(byte) 1, (int) (System.currentTimeMillis() - start));
            showAd(container, adHolder[0], adHolder[0].getPlacementId());
        } else {
            adHolder[0] = AdLoader.getInstance().loadAd(adSceneId, new AdLoadCallback() {
                @Override
                public void onLoaded(List<AdData> ads) {
                    // The loaded list's size is logged before the null and empty check.
                    ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + ads.size());
                    if (ads != null && !ads.isEmpty()) {
                        adHolder[0] = ads.get(0);
                    }

                    if (adHolder[0] != null) {
                        // If the screen is closing, the loaded ad is recycled back into the cache
                        // instead of being dropped.
                        if (isFinishing() || isDestroyed()) {
                            AdCache.getInstance().recycle(adHolder[0]);
                            return;
                        }
                        adHolder[0] = filterAd(adHolder[0]);
                        if (adHolder[0] != null) {
                            showAd(container, adHolder[0], adHolder[0].getPlacementId());
                            AdReporter.report(adHolder[0].getPlacementId(), (byte) 22,(byte) 3, (byte) 2,(byte) 1, (int) (System.currentTimeMillis() - start));
                        }
                    } else {
                        adHolder[0] = filterAd(null);
                        if (adHolder[0] != null) {
                            showAd(container, adHolder[0], adHolder[0].getPlacementId());
                        } else {
                            // No loaded or cached ad: report 43 and stage 3 for the scene.
                            StatsCollector.report((byte) 43, reportId, reportSubId, 0, StringDecoder.decode(""));
                            AdReporter.report(adSceneId, (byte) 22, (byte) 3, (byte) 3,(byte) 1, 0, 2);
                        }
                    }
                }

                @Override
                public void onFailed(AdLoadError error) {
                    // Leaves the screen untouched once it is finishing; otherwise a cached ad is
                    // tried before the failure is reported with the error code.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    adHolder[0] = filterAd(null);
                    if (adHolder[0] != null) {
                        showAd(container, adHolder[0], adHolder[0].getPlacementId());
                    } else {
                        AdReporter.report(adSceneId, (byte) 22, (byte) 3, (byte) 3,(byte) 1, 0, 2);
                        ErrorLogger.error(StringDecoder.decode(""), StringDecoder.decode(""));
                        StatsCollector.report((byte) 43, reportId, reportSubId, 0, String.valueOf(error.getErrorCode()));
                    }
                }
            }, false, this);
            if (adHolder[0] != null) {
                adHolder[0] = filterAd(adHolder[0]);
                if (adHolder[0] != null) {
                    showAd(container, adHolder[0], adHolder[0].getPlacementId());
                }
            }
        }
    }

    /**
     * pickBest picks from the cache over adPlacementIds, using the argument as its first input,
     * and filter may swap in another ad. validate gets true only when filter returned a non-null
     * ad different from pickBest's, and a null result gives null. If the ad left equals pickBest's
     * pick and differs from the argument, a fresh ad is reloaded for its placement. Example:
     * filterAd(null), pickBest gives A, filter and validate keep A, so A differs from null and
     * reloadAd(A's placement) runs; a non-null result B is returned, otherwise A.
     */
    private AdData filterAd(AdData excludeAd) {
        AdData saveAd = AdCache.getInstance().pickBest(excludeAd, adPlacementIds);
        AdData finalAd = AdCache.getInstance().filter(saveAd);
        AdData newData;
        if (finalAd != null && !finalAd.equals(saveAd)) {
            newData = AdCache.getInstance().validate(finalAd, true);
        } else {
            newData = AdCache.getInstance().validate(finalAd, false);
        }
        if (newData == null) {
            return null;
        }
        BaseLogger.debug(logTag, StringDecoder.decode("") + newData.getSourceName());
        if (newData.equals(saveAd) && !newData.equals(excludeAd)) {
            BaseLogger.debug(logTag, StringDecoder.decode(""));
            AdData data = AdLoader.getInstance().reloadAd(newData.getPlacementId(), true);
            if (data != null) {
                newData = data;
            }
        }
        BaseLogger.debug(logTag, StringDecoder.decode("") + newData.getSourceName());
        return newData;
    }

    /**
     * Posting to the container puts the view work on the UI thread, since the load callback's
     * thread is not fixed here. A null ad view or a null content view reports 43 and stage 5 with
     * code 8. Operation 0 from the ad view reports 42 and closes the screen. On success the ad
     * fills the width at wrap-content height and is rendered, then the exposure, report 41 and
     * stage 4 are sent.
     */
    private void showAd(final ViewGroup container, final AdData ad, final String adId) {
        container.post(new Runnable() {
            @Override
            public void run() {
                ad.setShowScene(58);
                ExtraProvider textProvider = createButtonTextProvider();
                AdView adView = AdLoader.getInstance().createAdView(container.getContext(), ad, textProvider, null);
                if (adView == null) {
                    StatsCollector.report((byte) 43, reportId, reportSubId, 0, StringDecoder.decode(""));
                    AdReporter.report(adId, (byte) 22,(byte) 3, (byte) 5,(byte) 2, 8, StringDecoder.decode(""));
                    return;
                }
                adView.setAdOperatorListener(new AdOperatorListener() {
                    @Override
                    public void onAdOperate(int operation, View container, AdData ad) {
                        if (operation == 0) {
                            StatsCollector.report((byte) 42, reportId, reportSubId, 0);
                            finish();
                        }
                    }
                });
                View adContentView = adView.getView();
                if (adContentView != null) {
                    if (adView.getView() instanceof AdOutsideResultView) {
                        ((AdOutsideResultView) adView.getView()).setLottie(1);
                    }
                    container.removeAllViews();
                    container.addView(adContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    adView.render();
                    new AdExposureReporter().report();
                    StatsCollector.report((byte) 41, reportId, reportSubId, 0);
                    AdReporter.report(adId, (byte) 22,(byte) 3, (byte) 4,(byte) 2, 0);
                } else {
                    StatsCollector.report((byte) 43, reportId, reportSubId, 0, StringDecoder.decode(""));
                    AdReporter.report(adId, (byte) 22,(byte) 3, (byte) 5,(byte) 2, 8, StringDecoder.decode(""));
                }
            }
        });
    }

    /**
     * The first flag is the lookup key, and a non-string key is treated as "". One key returns the
     * ad button text for cloud types 2, 3 or 4, and null for any other type; a second key returns
     * 8. Null or empty flags and unmatched keys return null.
     */
    private ExtraProvider createButtonTextProvider() {
        return new BaseExtraProvider() {
            @Override
            public Object getExtra(Object... flags) {
                if (flags == null || flags.length == 0) {
                    return null;
                }
                String value;
                if (flags[0] instanceof String) {
                    value = (String) flags[0];
                } else {
                    value = "";
                }
                if (value.equals(StringDecoder.decode(""))) {
                    int type = CommonCloudManager.getButtonCopywritingType();
                    if (type == 2) {
                        return BaseApplication.getContext().getString(R.string.out_side_ad_btn_text_ok);
                    } else if (type == 3) {
                        return BaseApplication.getContext().getString(R.string.out_side_ad_btn_text_yes);
                    } else if (type == 4) {
                        return BaseApplication.getContext().getString(R.string.out_side_ad_btn_text_i_known);
                    }
                } else if (value.equals(StringDecoder.decode(""))) {
                    return 8;
                }
                return null;
            }
        };
    }

    /**
     * Preloading when the cache count is 0 gives the scene a chance to have an ad ready by the
     * time loadAd runs. FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-activity
     * context.
     */
    public static void start(Context context, int type, byte sourceType, int reportId, int reportSubId) {
        if (AdCache.getInstance().getCount() == 0) {
            AdLoader.getInstance().preload(adSceneId, null);
        }
        Intent intent = new Intent();
        intent.setClass(context, FailResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra(extraFailType, type);
        intent.putExtra(extraSourceType, sourceType);
        intent.putExtra(extraReportId, reportId);
        intent.putExtra(extraReportSubId, reportSubId);
        context.startActivity(intent);
    }

}
