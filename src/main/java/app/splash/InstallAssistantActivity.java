package app.splash;

import app.ads.AdCache;
import app.ads.AdLoader;
import app.ads.AdSlots;
import app.ads.AdLoadCallback;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdListener;
import com.cmcm.ad.interfaces.AdLoadError;
import com.cmcm.ad.interfaces.AdOperatorListener;
import com.cmcm.ad.ui.view.base.AdView;
import com.special.assistant.R;
import com.special.assistant.StringDecoder;
import com.special.assistant.config.AssistantPrefs;
import com.special.assistant.config.CloudConfig;
import com.special.assistant.stats.PairStatReporter;
import com.special.base.activity.VideoBaseActivity;
import com.special.base.application.BaseApplication;
import com.special.common.report.AdReporter;
import com.special.common.report.StatsCollector;
import com.special.common.prefs.AppPrefs;
import com.special.common.state.SessionState;
import com.special.common.net.NetworkState;
import com.special.common.settings.SettingsStore;
import com.special.common.cloud.CommonCloudManager;
import com.special.common.workScence.LauncherHelper;
import com.special.connector.assistant.IAssistantProvider;
import com.special.connector.home.IHomeProvider;
import com.special.utils.AppInfoUtils;
import com.special.utils.BaseLogger;
import com.special.utils.ErrorLogger;
import com.special.utils.HtmlUtils;
import com.special.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class InstallAssistantActivity extends VideoBaseActivity implements View.OnClickListener {

    private static final String typeExtraKey = StringDecoder.decode("");
    private static final String packageExtraKey = StringDecoder.decode("");
    private static final String TAG = InstallAssistantActivity.class.getSimpleName();
    static String adPlacementId = AdSlots.AdPositions.getPrimaryPlacement();

    // UI components
    private TextView titleText;
    private ImageView iconImage;
    private TextView contentText;
    private TextView tipsText;
    private LinearLayout installLayout;
    private LottieAnimationView rocketAnimation;
    private TextView installButton;
    private ViewGroup adContainer;

    private FrameLayout headView;
    private View closeView;

    // Timers and countdown
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private long countdownSeconds = 3;

    // Intent data
    private int actionType = 0;
    private String currentPackage = "";
    private boolean justShown = false;
    private final Handler handler = new Handler();
    private boolean adLoaded = false;

    String[] placementIds = new String[]{
            AdSlots.AdPositions.getAlternatePlacement(),
            AdSlots.AdPositions.getPrimaryPlacement(),
            AdSlots.AdPositions.PLACEMENT_B,
            AdSlots.AdPositions.PLACEMENT_C,
            AdSlots.AdPositions.PLACEMENT_D,
            AdSlots.AdPositions.PLACEMENT_E,
            AdSlots.AdPositions.PLACEMENT_F
    };

    private static long lastResumeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatsCollector.report((byte) 6, 9, 5, 0);
        ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));

        if (System.currentTimeMillis() - lastResumeTime < 10000) {
            ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            finish();
            return;
        }

        adPlacementId = AdSlots.AdPositions.getPrimaryPlacement();
        StatsCollector.report((byte) 5, 9, 5, 0);

        justShown = false;
        this.setContentView(R.layout.activity_install_and_uninstall);

        AdReporter.report(adPlacementId, (byte) 16, (byte) 3, (byte) 1, (byte) 2, 0);
        final long startTime = System.currentTimeMillis();

        // 预加载广告
        AdLoader.getInstance().preload(adPlacementId, new AdListener() {
            @Override
            public void onAdLoaded() {
                AdReporter.report(adPlacementId, (byte) 16, (byte) 3, (byte) 2, (byte) 2,
                        (int) (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onAdFailed(AdLoadError adError) {
                AdReporter.report(adPlacementId, (byte) 16, (byte) 3, (byte) 3, (byte) 2, 0, 2);
            }
        });

        AdLoader.getInstance().preload(CleanResultActivity.adPosition, null);

        initViews();
        handleIntent(getIntent());

        if (CommonCloudManager.isDefaultEnabled()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InstallAssistantActivity.this.finish();
                }
            }, CommonCloudManager.getToastPushShowTime() * 1000L);
        }
    }


    /**
     * 助手显示回调
     */
    @Override
    public void onFlowFinished() {
        super.onFlowFinished();
        justShown = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                justShown = false;
            }
        }, 10000L);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideRocket();
            }
        });
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateButtonText(false);
                    }
                });

                if (countdownSeconds == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openAssistant();
                        }
                    });
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        this.cancel();
                    }
                }
                --countdownSeconds;
            }
        };
        countdownTimer.schedule(countdownTask, 1000L, 1000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * 更新按钮文字
     */
    private void updateButtonText(boolean isDefault) {
        if (isDefault || countdownSeconds <= 0) {
            installButton.setText(StringDecoder.decode(""));
        } else {
            installButton.setText(getString(R.string.assistant_install_btn, countdownSeconds));
        }
    }

    /**
     * 启动助手
     */
    private void openAssistant() {
        showRocket();
        IAssistantProvider provider = ARouter.getInstance().navigation(IAssistantProvider.class);
        if (provider != null) {
            ErrorLogger.error(StringDecoder.decode(""), StringDecoder.decode(""));
            provider.prepareAd(this, 101, 9);
        }
    }

    /**
     * 隐藏火箭动画
     */
    private void hideRocket() {
        if (this.rocketAnimation != null) {
            if (rocketAnimation.isAnimating()) {
                rocketAnimation.cancelAnimation();
            }
            rocketAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * 显示火箭动画
     */
    private void showRocket() {
        setCloseVisibility(View.INVISIBLE);
        rocketAnimation.setVisibility(View.VISIBLE);
        rocketAnimation.setRepeatCount(ValueAnimator.INFINITE);
        rocketAnimation.playAnimation();
        rocketAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        handleIntent(intent);
        if (justShown) {
            moveTaskToBack(true);
        }

        if (installLayout != null) {
            installLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCloseVisibility(View.VISIBLE);
                }
            }, 1000L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        this.headView = this.findViewById(R.id.head_view);
        this.titleText = this.findViewById(R.id.assistant_install_title);
        this.closeView = this.findViewById(R.id.closeTv);
        this.contentText = this.findViewById(R.id.assistant_install_content);
        this.iconImage = this.findViewById(R.id.assistant_install_pic);
        this.tipsText = this.findViewById(R.id.assistant_install_tips);
        this.installLayout = this.findViewById(R.id.assistant_install_layout);
        this.installButton = this.findViewById(R.id.assistant_install_btn);

        this.closeView.setOnClickListener(this);
        this.installLayout.setOnClickListener(this);

        // 火箭动画
        this.rocketAnimation = this.findViewById(R.id.lav_rocket_wait);

        // 广告容器
        this.adContainer = this.findViewById(R.id.ad_content);
        if (CommonCloudManager.isDialogAdShow()) {
            loadAd(adContainer);
        }

        if (SessionState.isReady()) {
            installButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    restartCountdown();
                }
            }, 1000L);
            installButton.setText(getString(R.string.assistant_install_btn, countdownSeconds));
        } else {
            installButton.setText(StringDecoder.decode(""));
        }
    }

    /**
     * 设置关闭按钮可见性
     */
    public void setCloseVisibility(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (closeView != null) {
                    closeView.setVisibility(visibility);
                }
            }
        });
    }

    /**
     * 重新开始倒计时
     */
    private void restartCountdown() {
        countdownSeconds = 3;
        startCountdown();
    }

    /**
     * 启动安装/卸载辅助（静态方法）
     */
    public static void launchAssistant(final Context context, final String packageName, final int type) {
        ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));

        if (!com.special.network.NetworkStatus.isAvailable()) {
            StatsCollector.report((byte) 4, 9, 5, 1);
            return;
        } else if (NetworkState.isUnavailable() || NetworkState.isLimited()) {
            StatsCollector.report((byte) 4, 9, 5, 3);
            ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        // 检查是否在清理间隔内
        if (type == 3) {
            long lastResetTime = AssistantPrefs.getInstance().getLastResetTime();
            int cleanInterval = CloudConfig.getCleanDays();
            if (System.currentTimeMillis() - lastResetTime <= cleanInterval * 24 * 3600000L) {
                StatsCollector.report((byte) 4, 9, 5, 33);
                return;
            }
        }

        ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));

        // 预加载对话框广告
        if (CommonCloudManager.isDialogAdShow()) {
            AdLoader.getInstance().preload(adPlacementId, null);
        }

        try {
            SettingsStore.setLaunchPending(context, true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(context, InstallAssistantActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.putExtra(typeExtraKey, type);
                    intent.putExtra(packageExtraKey, packageName);
                    LauncherHelper.prepareIntent(intent);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 10102, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                        try {
                            context.startActivity(intent);
                        } catch (Exception e2) {
                        }
                    }
                    LauncherHelper.savePendingIntent(context, pendingIntent);
                    LauncherHelper.schedulePendingIntent(context, pendingIntent);
                    LauncherHelper.saveIntent(context, intent);
                }
            }, 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载广告
     */
    private void loadAd(final ViewGroup adContainer) {
        final AdData[] adData = {null};
        AdReporter.report(adPlacementId, (byte) 16, (byte) 3, (byte) 1, (byte) 1, 0);

        final long startTime = System.currentTimeMillis();
        adLoaded = false;

        adData[0] = AdLoader.getInstance().loadAd(adPlacementId, new AdLoadCallback() {
            @Override
            public void onLoaded(List<AdData> adDataList) {
                ErrorLogger.warn(TAG, StringDecoder.decode("") + adDataList.size());
                if (adDataList != null && !adDataList.isEmpty()) {
                    adData[0] = adDataList.get(0);
                }

                if (isFinishing() || isDestroyed()) {
                    AdCache.getInstance().recycle(adData[0]);
                    return;
                }

                AdData validAd = pickAd(adData[0]);
                if (validAd != null) {
                    adLoaded = true;
                    renderAd(adContainer, validAd, validAd.getPlacementId());
                    AdReporter.report(validAd.getPlacementId(), (byte) 16, (byte) 3, (byte) 2, (byte) 1,
                            (int) (System.currentTimeMillis() - startTime));
                } else {
                    StatsCollector.report((byte) 22, 9, 5, 0, StringDecoder.decode(""));
                    AdReporter.report(adPlacementId, (byte) 16, (byte) 3, (byte) 3, (byte) 1, 0, 2);
                }
            }

            @Override
            public void onFailed(AdLoadError adError) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                AdData validAd = pickAd(null);
                if (validAd != null) {
                    adLoaded = true;
                    renderAd(adContainer, validAd, validAd.getPlacementId());
                } else {
                    StatsCollector.report((byte) 22, 9, 5, 0, String.valueOf(adError.getErrorCode()));
                    AdReporter.report(adPlacementId, (byte) 16, (byte) 3, (byte) 3, (byte) 1, 0, 2);
                    ErrorLogger.error(TAG, StringDecoder.decode(""));
                }
            }
        }, false, this);

        if (adData[0] != null) {
            AdData validAd = pickAd(adData[0]);
            if (validAd != null) {
                renderAd(adContainer, validAd, validAd.getPlacementId());
            }
        }
    }

    /**
     * 选择广告
     */
    private AdData pickAd(AdData originalAd) {
        AdData bestAd = AdCache.getInstance().pickBest(originalAd, placementIds);
        AdData validAd = AdCache.getInstance().validate(bestAd, false);

        if (validAd == null) {
            return null;
        }

        BaseLogger.debug(TAG, StringDecoder.decode("") + validAd.getSourceName());

        if (validAd.equals(bestAd) && !validAd.equals(originalAd)) {
            BaseLogger.debug(TAG, StringDecoder.decode(""));
            AdData reloadedAd = AdLoader.getInstance().reloadAd(validAd.getPlacementId(), true);
            if (reloadedAd != null) {
                validAd = reloadedAd;
            }
        }

        BaseLogger.debug(TAG, StringDecoder.decode("") + validAd.getSourceName());
        return validAd;
    }

    /**
     * 渲染广告
     */
    private void renderAd(final ViewGroup adContainer, final AdData adData, final String placementId) {
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adData.setShowScene(32);
                AdView adView = AdLoader.getInstance().createAdView(adContainer.getContext(), adData, null, null);
                if (adView == null) {
                    StatsCollector.report((byte) 22, 9, 5, 0, StringDecoder.decode(""));
                    AdReporter.report(placementId, (byte) 16, (byte) 3, (byte) 5, (byte) 2, 8,
                            StringDecoder.decode(""));
                    return;
                }

                adView.setAdOperatorListener(new AdOperatorListener() {
                    @Override
                    public void onAdOperate(int operationType, View view, AdData adData) {
                        if (operationType == 0) {
                            loadAd(adContainer);
                            StatsCollector.report((byte) 21, 9, 5, 0);
                        }
                    }
                });

                attachAdView(adContainer, adView, adData);
            }
        });
    }

    /**
     * 附加广告视图
     */
    private void attachAdView(final ViewGroup adContainer, final AdView adView, final AdData adData) {
        if (adContainer == null || adView == null) {
            return;
        }

        final View view = adView.getView();
        if (view == null) {
            return;
        }

        Runnable showAdTask = new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    AdCache.getInstance().recycle(adData);
                    return;
                }

                if (view.getParent() == null) {
                    adContainer.removeAllViews();
                    adContainer.addView(adView.getView());
                    adView.render();
                    new AdExposureReporter().report();
                    StatsCollector.report((byte) 20, 9, 5, 0);
                    AdReporter.report(adData.getPlacementId(), (byte) 16, (byte) 3, (byte) 4, (byte) 2, 0);
                } else {
                    StatsCollector.report((byte) 22, 9, 5, 0, StringDecoder.decode(""));
                    AdReporter.report(adData.getPlacementId(), (byte) 16, (byte) 3, (byte) 5, (byte) 2, 8,
                            StringDecoder.decode(""));
                }
            }
        };

        handler.removeCallbacksAndMessages(null);
        if (adLoaded) {
            handler.post(showAdTask);
        } else {
            handler.postDelayed(showAdTask, 1000L);
        }
    }

    /**
     * 处理 Intent 数据
     */
    private void handleIntent(Intent intent) {
        if (null == intent) {
            finish();
        }

        actionType = intent.getIntExtra(typeExtraKey, 0);
        String packageName = intent.getStringExtra(packageExtraKey);
        ErrorLogger.log(StringDecoder.decode(""),
                StringDecoder.decode("") + packageName + StringDecoder.decode("") + currentPackage);

        if (!StringUtils.isEmpty(packageName)
                && !StringUtils.isEmpty(currentPackage)
                && packageName.equals(currentPackage)) {
            return;
        }

        ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        currentPackage = packageName;

        Drawable icon = null;
        String appName = "";

        if (actionType == 2) {
            // 安装
            if (!StringUtils.isEmpty(packageName)) {
                icon = AppInfoUtils.getAppIcon(this, packageName);
                appName = AppInfoUtils.getAppName(this, packageName);
            }

            if (titleText != null) {
                titleText.setText(R.string.assistant_install_title);
            }

            if (iconImage != null) {
                if (icon != null) {
                    iconImage.setImageDrawable(icon);
                    iconImage.setVisibility(View.VISIBLE);
                } else {
                    iconImage.setVisibility(View.GONE);
                }
            }

            if (!StringUtils.isEmpty(appName) && contentText != null) {
                contentText.setText(HtmlUtils.formatHtml(
                        String.format(this.getResources().getString(R.string.assistant_install_content), appName)));
            }
        } else if (1 == actionType) {
            // 卸载
            if (titleText != null) {
                titleText.setText(R.string.assistant_uninstall_title);
            }

            if (iconImage != null) {
                iconImage.setVisibility(View.GONE);
            }

            if (tipsText != null) {
                tipsText.setVisibility(View.GONE);
            }

            if (headView != null) {
                ViewGroup.LayoutParams params = headView.getLayoutParams();
                int height = headView.getLayoutParams().height;
                params.height = (int) (height / 1.3);
            }

            double randomSize = 80.0D + new Random().nextDouble() * 40.0D;
            BigDecimal bigDecimal = (new BigDecimal(randomSize)).setScale(1, BigDecimal.ROUND_DOWN);

            if (contentText != null) {
                contentText.setText(HtmlUtils.formatHtml(
                        String.format(this.getResources().getString(R.string.assistant_uninstall_content), bigDecimal)));
            }
        } else if (3 == actionType) {
            // 替换安装
            AssistantPrefs.getInstance().setLastResetTime(System.currentTimeMillis());

            if (!StringUtils.isEmpty(packageName)) {
                icon = AppInfoUtils.getAppIcon(this, packageName);
                appName = AppInfoUtils.getAppName(this, packageName);
            }

            if (titleText != null) {
                titleText.setText(R.string.assistant_replace_install_title);
            }

            if (iconImage != null) {
                if (icon != null) {
                    iconImage.setImageDrawable(icon);
                    iconImage.setVisibility(View.VISIBLE);
                } else {
                    iconImage.setVisibility(View.GONE);
                }
            }

            if (!StringUtils.isEmpty(appName) && contentText != null) {
                contentText.setText(HtmlUtils.formatHtml(
                        String.format(this.getResources().getString(R.string.assistant_replace_install_content), appName)));
            }
        }

        PairStatReporter.reportPair((byte) 1, (byte) actionType);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.closeTv) {
            if (id == R.id.assistant_install_layout) {
                PairStatReporter.reportPair((byte) 2, (byte) actionType);
                StatsCollector.report((byte) 23, 9, 5, 0);

                if (SessionState.isActive()) {
                    onInstallClicked();
                } else {
                    openHomePage(103);
                    finish();
                }
            }
        } else {
            StatsCollector.report((byte) 24, 9, 5, 0);
            PairStatReporter.reportPair((byte) 3, (byte) actionType);
            IAssistantProvider provider = ARouter.getInstance().navigation(IAssistantProvider.class);
            provider.openFailResult(this, 101);
            this.finish();
        }
    }

    /**
     * 点击安装按钮
     */
    private void onInstallClicked() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }

        updateButtonText(true);
        openAssistant();
    }

    /**
     * 打开首页
     */
    private void openHomePage(int type) {
        IHomeProvider provider = ARouter.getInstance().navigation(IHomeProvider.class);
        if (provider != null) {
            AppPrefs.getInstance().setLastLaunchTime(System.currentTimeMillis());
            provider.openHome(BaseApplication.getContext());
            ARouter.getInstance()
                    .build(StringDecoder.decode(""))
                    .withInt(StringDecoder.decode(""), type)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }
}
