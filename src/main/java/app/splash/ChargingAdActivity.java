/*
 * Shows a full-screen charging screen with a battery level readout, a ripple animation and one
 * native ad slot, and keeps that ad refreshed while the screen stays open. Lifecycle callbacks
 * drive a main-thread handler. onResume sends either an immediate load or a delayed refresh, and
 * each load runs loadNativeBatch, then pickAd, buildAdView and showAdView. A displayed ad
 * schedules the next delayed refresh, so refreshes chain until the batch limit, a click, a
 * disabled ad policy or finishing stops them. The timestamps lastResumeTime and lastAdShownTime
 * limit how often loads and displays happen, and onDestroy drops all pending handler tasks before
 * releasing views.
 */
package app.splash;

import app.ads.AdCache;
import app.ads.AdLoader;
import app.ads.AdSlots;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ads.StringResolver;
import app.ads.config.ConfigReader;
import app.ads.config.TimestampPrefs;
import app.ads.AdLoadCallback;
import app.ads.sdk.core.state.SdkInitializer;
import app.ads.EventReporter;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdLoadError;
import com.cmcm.ad.interfaces.AdOperatorListener;
import com.cmcm.ad.ui.view.AdListItemBigAndBtnView;
import com.cmcm.ad.ui.view.base.AdView;
import com.skyfishjy.library.RippleBackground;
import com.special.common.policy.AdPolicy;
import com.special.common.cloud.CommonCloudManager;
import com.special.locker.R;
import com.special.locker.batteryview.BatteryPowerListener;
import com.special.locker.batteryview.BatteryView;
import com.special.utils.BaseLogger;
import com.special.utils.ErrorLogger;

import java.util.List;

public class ChargingAdActivity extends BaseLaunchActivity implements View.OnClickListener {

    /**
     * Holds the ad view most recently created by buildAdView, replaced on each successful build.
     */
    private AdView adView;

    /**
     * Starts INVISIBLE in setupViews and becomes VISIBLE only when showAdView receives a non-null
     * view.
     */
    private FrameLayout adContainer;

    private BatteryView batteryView;

    private RippleBackground rippleBackground;

    private FrameLayout closeButton;
    private TextView titleView;
    private LinearLayout contentPanel;
    /**
     * Positions passed to AdCache.pickBest, so an ad cached for any of these four screens can be
     * shown here.
     */
    private String[] sharedPositions = {AdSlots.AdPositions.LOCK_SCREEN, AdSlots.AdPositions.CHARGING_SCREEN,
            AdSlots.AdPositions.SCREEN_SAVER, AdSlots.AdPositions.UNLOCK_SCREEN};

    private static final String TAG = StringResolver.decode("");

    /**
     * Read once when the class initializes. The 1000L literal makes the multiplication long, so a
     * config of 60 seconds gives 60000 ms.
     */
    private static final long SHOW_INTERVAL_MS = ConfigReader.getShowIntervalSeconds() * 1000L;
    /**
     * Zero means the next onResume passes the throttle check; onCreate, onDestroy and the
     * disabled-policy branch of buildAdView reset it to zero.
     */
    private long lastResumeTime = 0;
    /**
     * Stays zero until the first ad is shown, which makes onResume pick an immediate load instead
     * of a delayed refresh.
     */
    private long lastAdShownTime = 0;
    /**
     * Set when the ad view reports operation 0. While true, delayed refreshes do nothing; only the
     * 1001 path clears it, after SHOW_INTERVAL_MS.
     */
    private boolean adClicked = false;
    /**
     * Counts delayed refreshes that actually started a load, capped by
     * ConfigReader.getBatchSize().
     */
    private int refreshCount = 0;
    // 1000 schedules a delayed refresh, 1001 loads an ad right away
    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message message) {
            // Computed for every message but used only by case 1000; a draw of 9 gives a 9000 ms
            // delay.
            long refreshDelay = ((long) AdPolicy.randomInt(7, 12)) * 1000;
            switch (message.what) {
                case 1000:
                    // The checks run when the delay expires, not when the message arrives, so a
                    // click or finish during the wait still cancels the load.
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (CommonCloudManager.isAutoFinishPlugginLocker()) {
                                BaseLogger.debug(StringResolver.decode(""), StringResolver.decode(""));
                            } else if (ChargingAdActivity.this.refreshCount >= ConfigReader.getBatchSize()) {
                                BaseLogger.debug(StringResolver.decode(""), StringResolver.decode(""));
                            } else if (ChargingAdActivity.this.adClicked) {
                                BaseLogger.debug(StringResolver.decode(""), StringResolver.decode(""));
                            } else if (!AdPolicy.isEnabled()) {
                                BaseLogger.debug(StringResolver.decode(""), StringResolver.decode(""));
                            } else if (!ChargingAdActivity.this.isFinishing() && !ChargingAdActivity.this.isDestroyed()) {
                                // Incremented before loading, so failed loads retried through
                                // onFailed also count toward the batch limit.
                                ChargingAdActivity.this.refreshCount = ChargingAdActivity.this.refreshCount + 1;
                                ChargingAdActivity.this.loadNativeBatch();
                            }

                        }
                    }, refreshDelay);
                    return;
                case 1001:
                    // After a click, adClicked is cleared only once SHOW_INTERVAL_MS has passed,
                    // and the immediate load below runs regardless.
                    if (ChargingAdActivity.this.adClicked) {
                        postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ChargingAdActivity.this.adClicked = false;
                            }
                        }, ChargingAdActivity.SHOW_INTERVAL_MS);
                    }
                    ChargingAdActivity.this.loadNativeBatch();
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.layout_pluggin_on;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.lastResumeTime = 0;
        // When the cloud flag is on, the screen closes itself after the configured number of
        // seconds. Delayed refreshes also stop under the same flag.
        if (CommonCloudManager.isAutoFinishPlugginLocker()) {
            this.handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    ChargingAdActivity.this.finish();
                }
            }, CommonCloudManager.getPluggingLockerMaxShowTime() * 1000);
        }
    }

    @Override
    protected void setupViews() {
        this.adContainer = findViewById(R.id.fl_ad_container);
        // Kept hidden so an empty ad area is not shown before the first ad arrives.
        this.adContainer.setVisibility(View.INVISIBLE);
        this.batteryView = findViewById(R.id.bv_icon);
        this.batteryView.setLifecycleOwner(this);
        this.rippleBackground = findViewById(R.id.rb_animation);
        this.rippleBackground.startRippleAnimation();
        this.contentPanel = findViewById(R.id.screen_conent_panel);
        this.contentPanel.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        this.titleView = findViewById(R.id.tv_title);
        this.titleView.setText(getString(R.string.pluggin_on_battery_title));
        final TextView textView = findViewById(R.id.tv_battery_level);
        this.batteryView.setOnBatteryPowerListener(new BatteryPowerListener() {

            @Override
            public void onLevelChanged(int level) {
                textView.setText(level + StringResolver.decode(""));
            }

            @Override
            public void onPowerDisconnected() {
                // Null check is needed because onDestroy sets rippleBackground to null while
                // battery callbacks may still arrive.
                if (ChargingAdActivity.this.rippleBackground != null && ChargingAdActivity.this.rippleBackground.isRippleAnimationRunning()) {
                    ChargingAdActivity.this.rippleBackground.stopRippleAnimation();
                }
                ChargingAdActivity.this.titleView.setText(ChargingAdActivity.this.getString(R.string.pluggin_off_battery_title));
            }

            @Override
            public void onPowerConnected() {
                // Restarts the animation only when the view still exists and is not already
                // animating.
                if (!(ChargingAdActivity.this.rippleBackground == null || ChargingAdActivity.this.rippleBackground.isRippleAnimationRunning())) {
                    ChargingAdActivity.this.rippleBackground.startRippleAnimation();
                }
                ChargingAdActivity.this.titleView.setText(ChargingAdActivity.this.getString(R.string.pluggin_on_battery_title));
            }
        });
        this.closeButton = findViewById(R.id.fl_close);
        this.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clears the shared static flag before finishing.
                BaseLaunchActivity.showSplash = false;
                ChargingAdActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with init(false) in onPause, so the SDK state follows this screen's foreground
        // time.
        SdkInitializer.init(true);
        SdkInitializer.currentScene = 3;
        // Throttles loads: a resume within SHOW_INTERVAL_MS of the previous one only logs. With
        // 60000 ms, resuming 20 s after the last resume loads nothing.
        if (System.currentTimeMillis() - this.lastResumeTime >= SHOW_INTERVAL_MS) {
            if (this.lastAdShownTime == 0) {
                this.handler.sendEmptyMessage(1001);
            } else {
                this.handler.sendEmptyMessage(1000);
            }
        } else {
            ErrorLogger.error(TAG, StringResolver.decode(""));
        }
        // Updated on every resume, including throttled ones, so rapid resumes keep pushing the
        // next allowed load further away.
        this.lastResumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkInitializer.init(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Any exception from hiding the system UI is caught so the focus event is still
            // reported.
            try {
                hideSystemUi();
            } catch (Throwable th) {
            }
            EventReporter.report((byte) 3, (byte) 0);
        }
    }

    @Override
    protected void onDestroy() {
        this.lastResumeTime = 0;
        // Removes the auto-finish task, pending refresh runnables and queued messages, so none of
        // them runs against released views.
        this.handler.removeCallbacksAndMessages(null);
        if (this.rippleBackground != null) {
            this.rippleBackground.stopRippleAnimation();
            this.rippleBackground = null;
        }
        if (this.batteryView != null) {
            this.batteryView.release();
            this.batteryView = null;
        }
        super.onDestroy();
    }

    private void loadNativeBatch() {
        // Records the load time; both onFailed and a failed view creation reset it to zero.
        TimestampPrefs.getInstance().setLastLoad(System.currentTimeMillis());
        BaseLogger.debug(TAG, StringResolver.decode(""));
        AdLoadCallback listener = new AdLoadCallback() {

            @Override
            public void onLoaded(List<AdData> list) {
                // Only the first ad of the list is used, and it still goes through pickAd before
                // display.
                if (list != null && list.size() > 0) {
                    AdData pickedAd = ChargingAdActivity.this.pickAd(list.get(0));
                    if (pickedAd != null) {
                        View view = ChargingAdActivity.this.buildAdView(pickedAd);
                        ChargingAdActivity.this.showAdView(view);
                    }
                }
            }

            @Override
            public void onFailed(AdLoadError adError) {
                TimestampPrefs.getInstance().setLastLoad(0L);
                BaseLogger.debug(StringResolver.decode(""), StringResolver.decode(""));
                // A failed load schedules another delayed refresh, which is subject to the same
                // stop conditions as any other.
                ChargingAdActivity.this.handler.sendEmptyMessage(1000);
            }
        };
        // loadAd may return an ad right away as well as reporting through the callback, so the
        // returned ad is shown immediately here.
        AdData cachedAd = AdLoader.getInstance().loadAd(AdSlots.AdPositions.CHARGING_SCREEN, listener, false, this);
        if (cachedAd != null) {
            AdData pickedAd = pickAd(cachedAd);
            if (pickedAd != null) {
                View view = buildAdView(pickedAd);
                showAdView(view);
            }
        }
    }

    private AdData pickAd(AdData adData) {
        // pickBest may return a different ad than the one passed in, chosen across
        // sharedPositions, and validate may reject it with null.
        AdData matchedAd = AdCache.getInstance().pickBest(adData, this.sharedPositions);
        AdData checkedAd = AdCache.getInstance().validate(matchedAd, false);
        if (checkedAd == null) {
            return null;
        }
        BaseLogger.debug(TAG, StringResolver.decode("") + checkedAd.getTitle());
        // When the validated ad came from the cache rather than the loader, it is reloaded by
        // placement ID, keeping the cached one if the reload returns null.
        if (checkedAd.equals(matchedAd) && !checkedAd.equals(adData)) {
            BaseLogger.debug(TAG, StringResolver.decode(""));
            AdData rebuiltAd = AdLoader.getInstance().reloadAd(checkedAd.getPlacementId(), true);
            if (rebuiltAd != null) {
                checkedAd = rebuiltAd;
            }
        }
        EventReporter.report((byte) 5, (byte) 6);
        BaseLogger.debug(TAG, StringResolver.decode("") + checkedAd.getTitle());
        return checkedAd;
    }

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(3846);
    }

    @Nullable
    private View buildAdView(AdData adData) {
        // Ads that will not be shown are handed back to the cache with recycle instead of being
        // dropped.
        if (!AdPolicy.isEnabled()) {
            EventReporter.report((byte) 25, (byte) 14);
            AdCache.getInstance().recycle(adData);
            // Resetting lastResumeTime lets the next onResume try again without waiting for the
            // throttle.
            this.lastResumeTime = 0;
            BaseLogger.debug(TAG, StringResolver.decode(""));
            return null;
        } else if (System.currentTimeMillis() - this.lastAdShownTime < adRefreshInterval) {
            AdCache.getInstance().recycle(adData);
            BaseLogger.debug(TAG, StringResolver.decode("") + adRefreshInterval + StringResolver.decode(""));
            return null;
        } else {
            adData.setShowScene(32);
            this.adView = AdLoader.getInstance().createAdView(this, adData, null, null);
            if (this.adView == null) {
                // Resetting the last-load time marks this load attempt as not having produced a
                // view.
                TimestampPrefs.getInstance().setLastLoad(0L);
                EventReporter.report((byte) 25, (byte) 25);
                return null;
            }
            this.adView.setAdOperatorListener(new AdOperatorListener() {

                @Override
                public void onAdOperate(int operation, View view, AdData ad) {
                    if (operation == 0) {
                        ChargingAdActivity.this.adClicked = true;
                        // Only ads of type 1 trigger an immediate reload after a click. For other
                        // types adClicked stays true and delayed refreshes keep returning without
                        // loading.
                        if (adData.getAdType() == 1) {
                            ChargingAdActivity.this.handler.sendEmptyMessage(1001);
                        }
                    }
                }
            });
            this.adView.render();
            return this.adView.getView();
        }
    }

    private void showAdView(View view) {
        // Keeps an empty container hidden; a null view leaves an existing ad in place.
        if (this.adContainer.getChildCount() == 0) {
            this.adContainer.setVisibility(View.INVISIBLE);
        }
        if (view != null) {
            if (view instanceof AdListItemBigAndBtnView) {
                ((AdListItemBigAndBtnView) view).setLottie(1);
            }
            this.adContainer.setVisibility(View.VISIBLE);
            // Replaces any previous ad so the container holds at most one child.
            this.adContainer.removeAllViews();
            this.adContainer.addView(view);
            this.lastAdShownTime = System.currentTimeMillis();
            // Each displayed ad schedules the next delayed refresh, which makes refreshes chain
            // one after another.
            this.handler.sendEmptyMessage(1000);
            new AdExposureReporter().report();
        }
    }

    @Override
    public void onClick(View view) {
    }
}
