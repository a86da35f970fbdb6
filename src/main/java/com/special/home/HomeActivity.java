/*
 * Hosts the tabbed home screen and runs the full-screen, floating and commerce ads shown around
 * it. onCreate picks which tab fragments go into a ViewPager adapter from ROM checks and
 * cloud-config switches, then starts background services, registers a broadcast receiver and
 * preloads a full-screen ad. onStart shows the floating ad and tries the hot-start commerce ad,
 * onResume runs the overlay and prompt guides, and onDestroy resets several shared singletons. The
 * ad fields (rewardAdReady, rewardAdShowing, adShownCount, pendingAdRequest, adRequestInProgress)
 * are written by load and show callbacks and read by the gates that decide whether another ad may
 * show, including the one reached from the back key.
 */
package com.special.home;

import app.ads.AdLoader;
import app.ads.AdSlots;
import app.ads.AdLoadCallback;
import app.splash.AdExposureReporter;
import app.splash.PermanentServiceTrigger;
import sdk.ad.base.core.launch.SplashController;
import sdk.ad.fullscreen.api.AdRequest;
import sdk.ad.fullscreen.api.AdRequestCallback;
import sdk.ad.fullscreen.api.AdShowListener;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdListener;
import com.cmcm.ad.interfaces.AdLoadError;
import com.cmcm.ad.ui.view.base.AdView;
import com.example.selfupgrade.services.DownService;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigValues;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.special.network.NetworkStatus;
import com.special.base.activity.BaseActivity;
import com.special.base.event.EventDispatcher;
import com.special.base.service.PermanentService;
import com.special.common.prefs.AppPrefs;
import com.special.common.config.AdConfig;
import com.special.common.prompt.PromptHelper;
import com.special.common.report.AdReporter;
import app.ads.EventReporter;
import com.special.common.startup.StartupTasks;
import com.special.common.device.DeviceRomChecker;
import com.special.common.state.ConsentStatus;
import com.special.common.state.PrivacyFlagHolder;
import com.special.common.state.SdkStatus;
import com.special.common.state.SecurityFlagHolder;
import com.special.common.interfaces.news.INewsService;
import com.special.common.wallpaper.WallpaperHelper;
import com.special.connector.commerce.ICommerceProvider;
import com.special.connector.commerce.CommerceCallback;
import com.special.connector.interfaces.IWallpaperService;
import com.special.connector.result.IResultProvider;
import com.special.home.wallpaper.WallpaperGuide;
import com.special.home.provider.HomeNavigator;
import com.special.home.permission.PermissionGuide;
import com.special.home.permission.PermissionGuideLauncher;
import com.special.home.report.ByteEventReport;
import com.special.home.report.DeviceInfoReport;
import com.special.home.report.PairEventReport;
import com.special.home.card.MainFragment;
import com.special.home.settings.HomeSettings;
import com.special.home.tabviewpager.TabPagerController;
import com.special.home.tabviewpager.TabView;
import com.special.home.tabviewpager.TabViewPagerAdapter;
import com.special.ov.OverlayHelper;
import com.special.partner.logo.PartnerLogoManager;
import com.special.permission.PermissionHelper;
import com.special.utils.BaseLogger;
import com.special.utils.DeviceUtils;
import com.special.utils.StatusBarUtils;
import com.special.utils.StringUtils;
import com.special.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

/**
 * 主Activity
 * 管理底部各Tab对应的Fragment
 */

@Route(path = "/home/DodoHomeActivity")
public class HomeActivity extends BaseActivity {

    /**
     * Intent extra key read in onStart as an int, default 0, and passed as the source value to the
     * device info report and to event 101.
     */
    public static final String EXTRA_PAGE = StringDecoder.decrypt("");


    /**
     * Time the exit toast was last shown; a back press more than 2000 ms later shows the toast
     * again instead of leaving.
     */
    private long lastExitTipTime = 0;
    /**
     * Time of the first back press in the double-press check; 0 means no press has been recorded
     * yet.
     */
    private long lastBackPressTime = 0;
    /**
     * Static, so a closed floating ad stays suppressed for the configured interval even if this
     * activity is recreated in the same process.
     */
    private static long adCloseTime = 0;
    /**
     * While true, every back press is consumed by the double-press check; it is cleared after a
     * second press within 2000 ms, and later presses then go to the exit-toast path.
     */
    private boolean doubleBackExitEnabled = true;

    private FrameLayout mainLayout;
    private ViewPager viewPager;
    private TabView tabView;
    private TabViewPagerAdapter tabAdapter;
    private Fragment homeTabFragment;
    private Fragment discoverTabFragment;
    private Fragment promoFragment;
    private Fragment mainFragment;
    private TabPagerController tabPagerController;
    private PromptHelper promptHelper;
    private WallpaperHelper wallpaperHelper;
    /**
     * Set by the onLoaded callback in loadRewardAd; showAdForTrigger does nothing while it is
     * null.
     */
    private AdRequest pendingAdRequest;
    /**
     * True only between a successful load in loadRewardAd and that ad being shown;
     * canShowAdForTrigger refuses while it is false.
     */
    private boolean rewardAdReady = false;
    /**
     * True while a show call is outstanding, so a second trigger cannot start another show on top
     * of it.
     */
    private boolean rewardAdShowing = false;
    /**
     * Counts full-screen ads shown by this instance; both loadRewardAd and canShowAdForTrigger
     * stop once it reaches the cloud-config cap, default 2.
     */
    private int adShownCount = 0;
    /**
     * Returned by shouldShowContent; the hot-start ad clears it while on screen and sets it again
     * on close.
     */
    private boolean showMainContent = true;
    /**
     * When true, loadCommerceAd returns at once; onCreate sets it from the stored
     * pending-wallpaper flag and onRestart clears it.
     */
    private boolean wallpaperPending = false;
    /**
     * Start time of the last floating-ad load, used to allow at most one load per 10000 ms.
     */
    private long lastAdRequestTime;
    /**
     * Set once a commerce ad has been shown or is being loaded for showing, so the delayed
     * fallback in loadCommerceAd does not show a second one.
     */
    private boolean commerceAdShown = false;
    /**
     * Main-thread handler for delayed tasks; onDestroy removes all of its callbacks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards the full-screen branch of loadCommerceAd against overlapping requests; reset on load
     * failure, show failure or close.
     */
    private boolean adRequestInProgress = false;
    private ImageView partnerLogoView;
    private BroadcastReceiver homeReceiver;


    /**
     * Base-class hook; its value is passed to onFullScreenAdShown and onFullScreenAdClosed by the
     * hot-start ad listener.
     */
    @Override
    protected boolean shouldShowContent() {
        return this.showMainContent;
    }

    /**
     * setIntent makes later getIntent reads, such as the source extra in onStart, see the new
     * extras; the controller may then switch tab from them.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ARouter.getInstance().inject(this);
        if (this.tabPagerController != null) {
            this.tabPagerController.handleIntent(intent);
        }
    }

    /**
     * tabAdapter must exist before the load*Fragment calls, since each adds to it, and fragments
     * must all be added before the adapter is attached to the controller.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_activity_home);
        initAppState();
        ARouter.getInstance().inject(this);
        this.showMainContent = true;
        this.doubleBackExitEnabled = true;
        this.viewPager = findViewById(R.id.home_view_pager);
        this.tabView = findViewById(R.id.home_tab);
        this.mainLayout = findViewById(R.id.main_layout);

        this.tabPagerController = new TabPagerController(this.tabView, this.viewPager);
        this.tabAdapter = new TabViewPagerAdapter(getSupportFragmentManager());

        // When isMiui or isEmui is true, the pager gets home, promo, discover and news fragments
        // under a transparent status bar; in every other case it gets MainFragment plus news.
        if (DeviceRomChecker.isMiui() || DeviceRomChecker.isEmui()) {
            StatusBarUtils.setColor(this, this.mainLayout, R.color.transparent);
            loadHomeTabFragment();
            loadPromoFragment();
            loadDiscoverFragment();
            loadNewsFragment();
        } else if (DeviceRomChecker.isColorOs()) {
            StatusBarUtils.setColor(this, this.mainLayout, R.color.home_tab);
            loadMainFragment();
            loadNewsFragment();
        } else {
            StatusBarUtils.setColor(this, this.mainLayout, R.color.home_tab);
            loadMainFragment();
            loadNewsFragment();
        }

        // Handling the launch intent after the adapter is attached lets the controller select a
        // tab that already exists.
        this.tabPagerController.setAdapter(this.tabAdapter);
        this.tabPagerController.handleIntent(getIntent());
        registerHomeReceiver();
        initResultProvider();
        this.wallpaperHelper = new WallpaperHelper();
        loadRewardAd();
        // Boolean extra with default false; when set, a stored pending-wallpaper flag is left
        // untouched for this launch.
        boolean fromShortcut = getIntent().getBooleanExtra(StringDecoder.decrypt(""), false);
        // The pending-wallpaper flag is consumed here, and wallpaperPending then keeps
        // loadCommerceAd from showing an ad on this launch.
        if (AppPrefs.getInstance().hasPendingWallpaper() && !fromShortcut) {
            AppPrefs.getInstance().clearPendingWallpaper();
            this.wallpaperPending = true;
        }
        this.promptHelper = PromptHelper.getInstance();
        markWallpaperGuideShown();
        NetworkStatus.isAvailable();
        initWallpaperService();
        StartupTasks.run();


    }

    /**
     * Starts the permanent service twice over (trigger and direct start) and marks home as
     * launched; the first launch time is stored only while the saved value is 0, so later launches
     * keep the first one.
     */
    private void initAppState() {
        PermanentServiceTrigger trigger = new PermanentServiceTrigger();
        trigger.startService();

        AppPrefs.getInstance().setHomeLaunched(true);
        if (AppPrefs.getInstance().getFirstLaunchTime() == 0) {
            AppPrefs.getInstance().setFirstLaunchTime(System.currentTimeMillis());
        }

        PermanentService.start();

    }

    /**
     * The wallpaper service is optional; navigation returns null when none is registered, and then
     * nothing is initialised.
     */
    private void initWallpaperService() {
        IWallpaperService wallpaperService = ARouter.getInstance().navigation(IWallpaperService.class);
        if (wallpaperService != null) {
            wallpaperService.init();
        }
    }


    private void markWallpaperGuideShown() {
        AppPrefs.getInstance().setWallpaperGuideShown(true);
    }

    /**
     * Shows a hot-start commerce ad when config says one is enabled and pending and no wallpaper
     * is pending. Without full-screen mode it tries slot 0, then slot 1, treating any non-zero
     * status as available; with full-screen mode it loads one full-screen ad and shows it through
     * showAdRequest. Example: slot 0 status 0, slot 1 status 3 preloads slot 0's key, then shows
     * slot 0 on load or slot 1 on failure. Both 0 clears the pending flag, so later calls stop at
     * the config check.
     */
    private void loadCommerceAd() {
        if (this.wallpaperPending) {
            return;
        }
        if (!AdConfig.isHotStartAdEnabled() || !AdConfig.isHotStartAdPending()) {
            return;
        }
        ICommerceProvider commerce = ARouter.getInstance().navigation(ICommerceProvider.class);
        if (commerce == null) {
            return;
        }
        if (!AdConfig.useFullScreenAd()) {
            // Fallback that re-checks both slots after 5000 or 10000 ms; it is skipped when an
            // earlier path already set commerceAdShown, and does not set that flag itself.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (HomeActivity.this.commerceAdShown) {
                        return;
                    }
                    int primaryStatus = commerce.getAdStatus(commerce.getPosid(0));
                    if (primaryStatus != 0) {
                        commerce.showAd(0, false, 0, 0, null);
                        return;
                    }
                    int secondaryStatus = commerce.getAdStatus(commerce.getPosid(1));
                    if (secondaryStatus != 0) {
                        commerce.showAd(1, false, 0, 0, null);
                    }
                }
            }, AdConfig.isShortDelay() ? 5000 : 10000);

            final String primaryKey = commerce.getPosid(0);
            int status = commerce.getAdStatus(primaryKey);
            if (status != 0) {
                commerceAdShown = true;
                commerce.showAd(0, false, 0, 0, null);
            } else {
                final String secondaryKey = commerce.getPosid(1);
                int secondaryStatus = commerce.getAdStatus(secondaryKey);
                if (secondaryStatus != 0) {
                    AdLoader.getInstance().preload(primaryKey, new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            commerceAdShown = true;
                            commerce.showAd(0, false, 0, 0, null);
                        }

                        @Override
                        public void onAdFailed(AdLoadError error) {
                            commerceAdShown = true;
                            commerce.showAd(1, false, 0, 0, null);
                        }
                    });
                } else {
                    commerceAdShown = false;
                    AdConfig.setHotStartAdPending(false);
                }
            }
        } else {
            // Only one full-screen request at a time; the flag stays set until a failure or close
            // callback resets it.
            if (adRequestInProgress) {
                return;
            }
            final String adKey = commerce.getFullScreenPosid();
            // Start time for the load duration sent with the success report, in milliseconds cast
            // to int.
            final long startTime = System.currentTimeMillis();
            adRequestInProgress = true;

            AdLoader.getFullScreenAdManager().loadAd(new WeakReference<>(this), adKey, new AdRequestCallback() {
                @Override
                public void onLoadFailed(int errorCode, String errorMessage) {
                    BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + errorCode + StringDecoder.decrypt("") + errorMessage);
                    AdReporter.report(adKey, (byte) 23, (byte) 12, (byte) 3, (byte) 1, 0, errorCode, errorMessage);
                    adRequestInProgress = false;
                }

                @Override
                public void onLoaded(AdRequest adRequest) {
                    BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    int elapsed = (int)(System.currentTimeMillis() - startTime);
                    AdReporter.report(adKey, (byte) 23, (byte) 12, (byte) 2, (byte) 1, elapsed);
                    showAdRequest(adRequest);
                }
            });
        }
    }

    /**
     * Shows a loaded hot-start ad. onShown passes the content flag to the base class before
     * clearing it, and onClosed sets it back before passing it, so in the usual case the base
     * class gets true both times. Clearing the pending flag on show means each pending hot-start
     * ad is shown at most once.
     */
    private void showAdRequest(AdRequest adRequest) {
        AdLoader.getFullScreenAdManager().showAd(new WeakReference<>(this), adRequest, new AdShowListener() {
            @Override
            public void onShown() {
                HomeActivity.this.onFullScreenAdShown(HomeActivity.this.shouldShowContent());
                showMainContent = false;
                AdConfig.setHotStartAdPending(false);
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                adRequestInProgress = true;
                new AdExposureReporter().report();
            }

            @Override
            public void onClosed() {
                showMainContent = true;
                HomeActivity.this.onFullScreenAdClosed(HomeActivity.this.shouldShowContent());
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                adRequestInProgress = false;
            }

            @Override
            public void onClicked() {
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            }

            @Override
            public void onSkipped() {
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            }

            @Override
            public void onCompleted() {
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            }

            // Tells the ad manager to close the ad by itself.
            @Override
            public boolean isAutoClose() {
                return true;
            }

            @Override
            public void onShowFailed(int errorCode, String errorMessage) {
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + errorCode + StringDecoder.decrypt("") + errorMessage);
                adRequestInProgress = false;
            }
        });
    }

    /**
     * Builds the floating container inside a magnet view and adds it through the FloatingView
     * singleton; the close icon records adCloseTime and hides the view rather than removing it.
     */
    private void showFloatingAd() {
        View container = LayoutInflater.from(this).inflate(R.layout.home_activity_ad_container, null, false);
        FloatingMagnetView magnetView = new FloatingMagnetView(this);
        magnetView.addView(container);
        FloatingView.get().customView(magnetView);
        // Width is 110 dp converted to pixels; height wraps its content.
        FloatingView.get().layoutParams(new ViewGroup.LayoutParams(DeviceUtils.dp2px(this, 110.0f), ViewGroup.LayoutParams.WRAP_CONTENT));
        FloatingView.get().add();
        container.findViewById(R.id.iv_ad_close_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adCloseTime = System.currentTimeMillis();
                FloatingView.get().getView().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Gates the floating ad on a cloud switch (default true), network, the close interval and a 10
     * s throttle. Example with the default 60 s interval: closed at time T, it stays hidden until
     * T + 60000 ms inclusive. The ad is then loaded and rendered through showNativeAd.
     */
    private void maybeShowFloatingAd() {
        boolean enabled = CloudConfigValues.getBooleanValue(9, StringDecoder.decrypt(""), StringDecoder.decrypt(""), true);
        if (!enabled || !NetworkStatus.isAvailable()) {
            return;
        }
        int intervalSeconds = CloudConfigValues.getIntValue(9, StringDecoder.decrypt(""), StringDecoder.decrypt(""), 60);
        if (adCloseTime != 0 && System.currentTimeMillis() - adCloseTime <= intervalSeconds * 1000) {
            return;
        }
        if (System.currentTimeMillis() - this.lastAdRequestTime < 10000) {
            return;
        }
        this.lastAdRequestTime = System.currentTimeMillis();
        // The floating view is created only when the singleton has none, and is reused afterwards.
        if (FloatingView.get().getView() == null) {
            showFloatingAd();
        }
        // Makes the view visible again in case the close icon hid it earlier.
        FloatingView.get().getView().setVisibility(View.VISIBLE);

        long startTime = System.currentTimeMillis();
        // Reports the request before loading; the later reports use the same slot with a different
        // fourth byte for empty, failed or rendered.
        AdReporter.report(AdSlots.AdPositions.FLOATING_AD, (byte) 21, (byte) 1, (byte) 1, (byte) 1, 0, 0);
        // Results can arrive both through the callback and as the return value; a non-null return
        // is rendered after 500 ms, and a non-empty callback list renders its first item.
        AdData adData = AdLoader.getInstance().loadAd(AdSlots.AdPositions.FLOATING_AD, new AdLoadCallback() {
            @Override
            public void onLoaded(List<AdData> adDataList) {
                if (adDataList != null && !adDataList.isEmpty()) {
                    BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    // Rendering is posted to the main looper rather than run on the callback's
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showNativeAd(AdSlots.AdPositions.FLOATING_AD, adDataList.get(0), startTime);
                        }
                    });
                } else {
                    BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    // An empty or null list and a load failure are reported with different codes.
                    AdReporter.report(AdSlots.AdPositions.FLOATING_AD, (byte) 21, (byte) 1, (byte) 3, (byte) 1, 0, -2);
                }
            }

            @Override
            public void onFailed(AdLoadError error) {
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + error.getErrorCode());
                AdReporter.report(AdSlots.AdPositions.FLOATING_AD, (byte) 21, (byte) 1, (byte) 3, (byte) 1, 0, 2);
            }
        }, false, this);
        if (adData != null) {
            BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNativeAd(AdSlots.AdPositions.FLOATING_AD, adData, startTime);
                }
            }, 500);
        }
    }

    /**
     * Runs on the UI thread, sets show scene 38 on the ad and replaces whatever is in the ad
     * container with the new view. It returns without rendering when the floating view no longer
     * exists; the elapsed time is measured from the request start, so it includes the 500 ms delay
     * on the return-value path.
     */
    private void showNativeAd(final String slotId, final AdData adData, final long startTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adData.setShowScene(38);
                AdView adView = AdLoader.getInstance().createAdView(HomeActivity.this, adData, null, null);
                if (adView != null && adView.getView() != null) {
                    ViewGroup container = FloatingView.get().getView();
                    if (container == null) {
                        BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                        return;
                    }
                    ViewGroup adContainer = container.findViewById(R.id.rl_ad_container);
                    adContainer.removeAllViews();
                    adContainer.addView(adView.getView());
                    adView.render();
                    BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    int elapsed = (int)(System.currentTimeMillis() - startTime);
                    AdReporter.report(slotId, (byte) 21, (byte) 1, (byte) 4, (byte) 1, elapsed, 0);
                } else {
                    BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                }
            }
        });
    }

    /**
     * Looks up the result provider through the router and prepares it during onCreate.
     */
    private void initResultProvider() {
        IResultProvider provider = ARouter.getInstance().navigation(IResultProvider.class);
        provider.prepare();
    }



    /**
     * Clearing wallpaperPending lets a restarted activity try the commerce ad in the following
     * onStart.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        this.wallpaperPending = false;
    }

    /**
     * The floating ad is prepared before the view is attached to this activity; onStop detaches it
     * again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        maybeShowFloatingAd();
        FloatingView.get().attach(this);
        // Source stays 0 when there is no intent or no extra.
        int source = 0;
        if (getIntent() != null) {
            source = getIntent().getIntExtra(EXTRA_PAGE, 0);
        }
        DeviceInfoReport.reportInfo(source);
        EventDispatcher.getInstance().dispatch(101, source);
        ByteEventReport.sendOne((byte) 1);
        loadCommerceAd();
    }


    /**
     * Reuses the existing MainFragment instance if there is one.
     */
    private void loadMainFragment() {
        if (this.mainFragment == null) {
            this.mainFragment = new MainFragment();
        }
        this.tabAdapter.addFragment(this.mainFragment);
    }

    /**
     * The news tab is added only if the network is up when onCreate runs; without it this instance
     * has no news tab. The cloud switch defaults to true only on the ROMs listed below, and the
     * fragment is added only if the news service and its fragment exist.
     */
    private void loadNewsFragment() {
        boolean networkAvailable = NetworkStatus.isAvailable();
        if (!networkAvailable) {
            return;
        }
        boolean defaultSupported = DeviceRomChecker.isFlyme() || DeviceRomChecker.isFuntouchOs() || DeviceRomChecker.isOneUi() || DeviceRomChecker.isColorOs() || DeviceRomChecker.isSmartisanOs() || DeviceRomChecker.isNubiaUi() || DeviceRomChecker.isZui() || DeviceRomChecker.isEui() || DeviceRomChecker.isOxygenOs() || DeviceRomChecker.isRealmeUi() || DeviceRomChecker.isHarmonyOs() || DeviceRomChecker.isMagicOs() || DeviceRomChecker.isHiOs() || DeviceRomChecker.isXos() || DeviceRomChecker.isMyOs() || DeviceRomChecker.isRedMagicOs() || DeviceRomChecker.isRogUi() || DeviceRomChecker.isSenseUi() || DeviceRomChecker.isLgUx() || DeviceRomChecker.isAmigoOs() || DeviceRomChecker.isYunOs();
        boolean enabled = CloudConfigValues.getBooleanValue(1, StringDecoder.decrypt(""), StringDecoder.decrypt(""), defaultSupported);
        if (!enabled) {
            return;
        }
        INewsService newsService = ARouter.getInstance().navigation(INewsService.class);
        if (newsService != null) {
            Fragment fragment = newsService.getNewsFragment();
            if (fragment != null) {
                this.tabAdapter.addFragment(fragment);
            }
        }
    }

    /**
     * Creates the discover fragment through a router path once and reuses it.
     */
    private void loadDiscoverFragment() {
        if (this.discoverTabFragment == null) {
            this.discoverTabFragment = (Fragment) ARouter.getInstance().build(StringDecoder.decrypt("")).navigation();
        }
        this.tabAdapter.addFragment(this.discoverTabFragment);
    }

    /**
     * The home tab fragment is set only on this path, so openSearch can pass keywords to it only
     * on devices where isMiui or isEmui is true.
     */
    private void loadHomeTabFragment() {
        if (this.homeTabFragment == null) {
            this.homeTabFragment = (Fragment) ARouter.getInstance().build(StringDecoder.decrypt("")).navigation();
        }
        this.tabAdapter.addFragment(this.homeTabFragment);
    }

    /**
     * The promo tab needs both the cloud switch (default true) and a non-empty URL value from
     * cloud config.
     */
    private void loadPromoFragment() {
        boolean switchOn = CloudConfigValues.getBooleanValue(9, StringDecoder.decrypt(""), StringDecoder.decrypt(""), true);
        String adUrl = CloudConfigValues.getStringValue(9, StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        if (!switchOn || StringUtils.isEmpty(adUrl)) {
            return;
        }
        if (this.promoFragment == null) {
            this.promoFragment = (Fragment) ARouter.getInstance().build(StringDecoder.decrypt("")).navigation();
        }
        this.tabAdapter.addFragment(this.promoFragment);
    }

    /**
     * Jumps without animation to the adapter position of tab 1 and passes the keyword to the home
     * tab fragment when it exists.
     */
    public void openSearch(String keyword) {
        this.viewPager.setCurrentItem(this.tabAdapter.getPosition(1), false);
        if (this.homeTabFragment != null) {
            HomeNavigator.getInstance().showWeather(this.homeTabFragment, keyword);
        }
    }

    /**
     * Compares stored process ids. Example: launching 1200 and launched 1300 are both non-zero and
     * differ, so both are reset to 0 and nothing else happens. With launched 0, the permission
     * guide or the wallpaper step runs and the current pid is stored as launched.
     */
    public void handleLaunchState(int permissionType, int pendingAction) {
        int currentPid = android.os.Process.myPid();
        int launchingPid = HomeSettings.getInstance().getLaunchingPid();
        int launchedPid = HomeSettings.getInstance().getLaunchedPid();
        if (launchedPid != 0 && launchingPid != 0 && launchedPid != launchingPid) {
            HomeSettings.getInstance().setLaunchedPid(0);
            HomeSettings.getInstance().setLaunchingPid(0);
        } else {
            if (PermissionGuideLauncher.getInstance().shouldLaunch(this, permissionType)) {
                PermissionGuideLauncher.getInstance().launch(this, getIntent(), 2, pendingAction);
            } else if (DeviceRomChecker.isMiui() || DeviceRomChecker.isEmui()) {
                applyWallpaper(null);
            }
            HomeSettings.getInstance().setLaunchedPid(currentPid);
        }
    }



    /**
     * Does nothing before onCreate creates the helper, or while a stored pending wallpaper flag is
     * still set.
     */
    public void applyWallpaper(WallpaperHelper.Options options) {
        if (this.wallpaperHelper == null) {
            return;
        }
        if (AppPrefs.getInstance().hasPendingWallpaper()) {
            return;
        }
        this.wallpaperHelper.setWallpaper(this, options, (byte) 1);
    }

    /**
     * Only request code 19 is handed to the permission guide, followed by the wallpaper step on
     * devices where isMiui or isEmui is true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 19) {
            PermissionGuide.onRequestPermissionsResult(this, permissions, grantResults);
            if (DeviceRomChecker.isMiui() || DeviceRomChecker.isEmui()) {
                applyWallpaper(null);
            }
        }
    }

    /**
     * The wallpaper helper sees every result first; after that, each handled request code returns
     * early so later branches do not run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.wallpaperHelper != null) {
            this.wallpaperHelper.onActivityResult(requestCode, resultCode, data);
        }
        BaseLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + requestCode + StringDecoder.decrypt("") + resultCode);
        if (requestCode == 110) {
            // mainFragment is only ever assigned a MainFragment, but it is null on the path where
            // isMiui or isEmui is true, hence the check.
            MainFragment mf = (MainFragment) this.mainFragment;
            if (mf != null) mf.loadWeather();
            return;
        }
        if (requestCode == 200) {
            BaseLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            // The guide check waits 200 ms before running.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WallpaperGuide.getInstance().checkCurrentActivity(HomeActivity.this);
                }
            }, 200);
            if (OverlayHelper.canDrawOverlays(this)) {
                OverlayHelper.startOverlay();
            }
            return;
        }
        if (requestCode == 112) {
            BaseLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            WallpaperGuide.getInstance().setState(3);
            return;
        }
        // Codes 103 and 104 act only with RESULT_OK and an existing MainFragment.
        if (resultCode == RESULT_OK && this.mainFragment != null && (this.mainFragment instanceof MainFragment)) {
            if (requestCode == 103) {
                ((MainFragment) this.mainFragment).openCleanPage();
            } else if (requestCode == 104) {
                ((MainFragment) this.mainFragment).refreshCleanCard();
            }
        }
    }

    /**
     * Detaching here pairs with the attach in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        FloatingView.get().detach(this);
        SplashController.onActivityStop(this);
    }

    /**
     * Back handling in order. Non-back keys and key-up events go to super. Back first dismisses a
     * showing permission guide. While double-press mode is on, each press is consumed, and a
     * second press within 2000 ms shows commerce slot 0 and ends the mode. After that, a press
     * more than 2000 ms after the last toast shows the toast and tries trigger 102; a press within
     * 2000 ms of the toast goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        if (isBlockedByPolicy()) {
            return true;
        }
        if (handlePermissionRequest()) {
            return true;
        }
        // 2秒内连按两次返回键时展示商业化广告
        if (this.doubleBackExitEnabled) {
            if (this.lastBackPressTime != 0 && System.currentTimeMillis() - this.lastBackPressTime < 2000) {
                this.doubleBackExitEnabled = false;
                ICommerceProvider commerce = ARouter.getInstance().navigation(ICommerceProvider.class);
                commerce.showAd(0, false, 0, 0, new CommerceCallback() {
                    @Override
                    public void onFinish() {
                    }
                });
                return true;
            }
            // A press outside the window only restarts it, so the ad needs two presses under 2000
            // ms apart.
            this.lastBackPressTime = System.currentTimeMillis();
            return true;
        }
        if (System.currentTimeMillis() - this.lastExitTipTime > 2000) {
            ToastUtil.show(this, getString(R.string.home_mainActicity_exitTips));
            this.lastExitTipTime = System.currentTimeMillis();
            showAdForTrigger(102);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true after dismissing a showing permission guide, so that back press does nothing
     * else.
     */
    private boolean handlePermissionRequest() {
        if (PermissionHelper.isGuideShowing()) {
            PermissionHelper.dismissGuide(this);
            return true;
        }
        return false;
    }

    /**
     * Removing handler callbacks keeps delayed runnables from using this activity after it is
     * destroyed. The receiver registered in onCreate is unregistered, and the stored pids are
     * reset to 0 so handleLaunchState starts fresh next time.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        FloatingView.get().remove();
        releasePartnerLogo();
        this.promptHelper.release();
        unregisterReceiver(this.homeReceiver);
        HomeSettings.getInstance().setHomeAlive(false);
        HomeSettings.getInstance().setLaunchingPid(0);
        HomeSettings.getInstance().setLaunchedPid(0);
        PrivacyFlagHolder.INSTANCE.setFlag(false);
        SecurityFlagHolder.INSTANCE.reset();
        SdkStatus.INSTANCE.reset();
        ConsentStatus.INSTANCE.reset();
        if (this.pendingAdRequest != null) {
            this.pendingAdRequest = null;
        }
    }

    /**
     * Releases the partner logo view and drops the reference.
     */
    private void releasePartnerLogo() {
        PartnerLogoManager.release(this, this.partnerLogoView);
        this.partnerLogoView = null;
    }

    /**
     * Any broadcast matching the filter moves this task to the background without finishing the
     * activity.
     */
    private void registerHomeReceiver() {
        this.homeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                HomeActivity.this.moveTaskToBack(false);
            }
        };
        registerReceiver(this.homeReceiver, new IntentFilter(StringDecoder.decrypt("")));
    }


    /**
     * Returns true when the controller's current tab is 4, and false before onCreate has built the
     * controller.
     */
    public boolean isOnLastTab() {
        if (this.tabPagerController == null) {
            return false;
        }
        return this.tabPagerController.getCurrentTab() == 4;
    }

    public void applyStatusBarColor(int color) {
        StatusBarUtils.setColor(this, this.mainLayout, color);
    }


    /**
     * Returns false, so the back-key handler always goes on past this check.
     */
    private boolean isBlockedByPolicy() {
        return false;
    }

    /**
     * Full-screen reward ads are loaded and shown only on devices where isMiui or isEmui is true.
     */
    private boolean isWallpaperMode() {
        return DeviceRomChecker.isMiui() || DeviceRomChecker.isEmui();
    }

    /**
     * Loads a full-screen ad into pendingAdRequest when the network is up, the device passes
     * isWallpaperMode and the shown count is under the cap (default 2). rewardAdReady is cleared
     * before loading, so the previous ad can't be shown while the new one loads. The start event
     * is sent right after the request, and separate events follow on load or failure.
     */
    public void loadRewardAd() {
        if (!NetworkStatus.isAvailable()) {
            return;
        }
        BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        if (!isWallpaperMode()) {
            return;
        }
        int maxAdCount = CloudConfigValues.getIntValue(9, StringDecoder.decrypt(""), StringDecoder.decrypt(""), 2);
        if (adShownCount >= maxAdCount) {
            BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            return;
        }
        this.rewardAdReady = false;
        AdLoader.getFullScreenAdManager().loadAd(new WeakReference<Activity>(this), AdSlots.AdPositions.getHomeFullScreenPosid(), new AdRequestCallback() {
            @Override
            public void onLoadFailed(int errorCode, String errorMessage) {
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + errorCode + StringDecoder.decrypt("") + errorMessage);
                rewardAdReady = false;
                new PairEventReport().setSecond((byte) 6).setFirst((byte) 99).send();
            }

            @Override
            public void onLoaded(AdRequest adRequest) {
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                pendingAdRequest = adRequest;
                rewardAdReady = true;
                new PairEventReport().setSecond((byte) 3).setFirst((byte) 99).send();
            }
        });
        new PairEventReport().setSecond((byte) 2).setFirst((byte) 99).send();
    }

    /**
     * Shows pendingAdRequest when the network, device and canShowAdForTrigger checks pass. onShown
     * clears ready and raises the count, so no further show can happen until a new load succeeds.
     * Only trigger 101 reloads on close; trigger 102 from the back key does not.
     */
    public void showAdForTrigger(int trigger) {
        if (!NetworkStatus.isAvailable()) {
            return;
        }
        if (!isWallpaperMode()) {
            return;
        }
        if (!canShowAdForTrigger(trigger)) {
            return;
        }
        if (this.pendingAdRequest == null) {
            return;
        }
        this.rewardAdShowing = true;
        AdLoader.getFullScreenAdManager().showAd(new WeakReference<Activity>(this), this.pendingAdRequest, new AdShowListener() {
            @Override
            public void onShowFailed(int errorCode, String errorMessage) {
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + errorCode + StringDecoder.decrypt("") + errorMessage);
                rewardAdShowing = false;
                new PairEventReport().setSecond((byte) 8).setFirst((byte) 99).send();
            }

            @Override
            public void onShown() {
                rewardAdShowing = false;
                rewardAdReady = false;
                adShownCount++;
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + adShownCount);
                new PairEventReport().setSecond((byte) 4).setFirst((byte) 99).send();
            }

            @Override
            public void onClicked() {
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                new PairEventReport().setSecond((byte) 5).setFirst((byte) 99).send();
            }

            @Override
            public void onClosed() {
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                if (trigger == 101) {
                    loadRewardAd();
                }
            }

            @Override
            public void onSkipped() {
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                new PairEventReport().setSecond((byte) 7).setFirst((byte) 99).send();
            }

            @Override
            public void onCompleted() {
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            }
        });
    }

    /**
     * Refuses at the cap, while the permission guide shows, when no ad is ready or while one is
     * showing. It then draws 0–99 and passes when the draw is below the trigger's rate. Example
     * with trigger 102 and the default rate 70: a draw of 69 passes and 70 fails, a 70% chance.
     * Trigger values other than 101 and 102 skip the draw.
     */
    private boolean canShowAdForTrigger(int trigger) {
        BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + trigger);
        int maxAdCount = CloudConfigValues.getIntValue(9, StringDecoder.decrypt(""), StringDecoder.decrypt(""), 2);
        if (adShownCount >= maxAdCount) {
            BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            return false;
        }
        if (PermissionHelper.isGuideShowing()) {
            BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            return false;
        }
        if (!this.rewardAdReady) {
            BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            return false;
        }
        if (this.rewardAdShowing) {
            BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            return false;
        }
        int randomNum = new Random().nextInt(100);
        if (101 == trigger) {
            int trigger1Rate = CloudConfigValues.getIntValue(9, StringDecoder.decrypt(""), StringDecoder.decrypt(""), 30);
            if (randomNum >= trigger1Rate) {
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + trigger1Rate + StringDecoder.decrypt("") + randomNum);
                return false;
            }
            new PairEventReport().setSecond((byte) 1).setFirst((byte) 1).send();
        } else if (102 == trigger) {
            int trigger2Rate = CloudConfigValues.getIntValue(9, StringDecoder.decrypt(""), StringDecoder.decrypt(""), 70);
            if (randomNum >= trigger2Rate) {
                BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + trigger2Rate + StringDecoder.decrypt("") + randomNum);
                return false;
            }
            new PairEventReport().setSecond((byte) 1).setFirst((byte) 2).send();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkOverlayPermission();
        showDelayedPrompt();
    }

    /**
     * Starts the overlay only when the stored guide-pending flag and the overlay permission both
     * hold; clearing the flag stops later resumes from starting it again.
     */
    private void checkOverlayPermission() {
        if (AppPrefs.getInstance().isOverlayGuidePending() && OverlayHelper.canDrawOverlays(this)) {
            OverlayHelper.startOverlay();
            AppPrefs.getInstance().clearOverlayGuidePending();
            if (DeviceRomChecker.isFlyme()) {
                EventReporter.report((byte) 4, (byte) 0);
            }
        }
    }

    /**
     * If the wallpaper guide is already showing, prompt 10 is shown at once. Otherwise, after 500
     * ms the guide is tried first, and the prompt is shown only when showGuide returns false.
     */
    private void showDelayedPrompt() {
        if (WallpaperGuide.getInstance().isShowing()) {
            this.promptHelper.show(this, 10);
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!WallpaperGuide.getInstance().showGuide(HomeActivity.this)) {
                        promptHelper.show(HomeActivity.this, 10);
                    }
                }
            }, 500);
        }
    }

    /**
     * Pauses the prompt helper, which onResume shows again through showDelayedPrompt.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.promptHelper.pause();
    }


    /**
     * Logs and starts DownService; the View argument is not used.
     */
    public void downApk(View view) {
        BaseLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        startService(new Intent(this, DownService.class));
    }
}
