/*
 * Shows a splash ad in a full-screen portrait activity and closes itself as soon as the ad flow
 * ends. onCreate exits at once when the network is unavailable or limited, or when the last
 * instance stopped under ten seconds ago. Otherwise it schedules a delayed visibility check and
 * asks the shared SplashAdManager to load an ad. Load callbacks either put the ad view into the
 * container through showAdView or cancel the check and finish. Ad event callbacks do the same on
 * show, failure, click or skip, and all delayed work shares one handler that cancelAdCheck clears.
 */
package app.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.special.assistant.R;
import com.special.assistant.StringDecoder;
import com.special.assistant.ads.Logger;
import com.special.assistant.config.AssistantPrefs;
import com.special.assistant.config.CloudConfig;
import com.special.assistant.stats.ByteStatReporter;
import com.special.common.net.NetworkState;
import com.special.utils.BaseLogger;
import com.special.utils.StatusBarUtils;

import java.lang.ref.WeakReference;

/**
 * 开屏广告界面
 */
public class SplashAdActivity extends FragmentActivity {

    /**
     * 日志标志
     */
    public static final String TAG = StringDecoder.decode("");

    /**
     * 广告来源extra key
     */
    public static final String EXTRA_SOURCE = StringDecoder.decode("");

    // 开屏广告view，对应的FrameLayout元素
    private FrameLayout adContainer;
    private boolean adShowing = false;// 记录开屏是否处于展示流程中
    private boolean adEnabled = true;// 控制是否继续定时检查广告状态
    private boolean adLoading;// 是否正在加载广告
    private boolean canReloadAd = true;// 是否允许再次检查广告展示
    private int adType;// 广告来源类型
    /**
     * Static, so it is shared by every instance in the process; onStop writes it and onCreate
     * reads it, and it starts at 0.
     */
    private static long lastStopTime;// 上一次进入后台时间戳
    /**
     * Created in onCreate only when the ad flow goes ahead and nulled in onDestroy, which is why
     * every use checks for null.
     */
    private WeakActivityHandler handler = null;
    /**
     * Built lazily once and kept in a field so the runnable can repost itself.
     */
    private Runnable checkAdRunnable = null;// 定时检查广告展示状态

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, StringDecoder.decode(""));

        setupWindow();

        // Falls back to 0 when the launching intent carries no source extra.
        adType = getIntent().getIntExtra(EXTRA_SOURCE, 0);

        if (NetworkState.isUnavailable() || NetworkState.isLimited()) {
            // 不满足展示条件，结束掉Activity
            Logger.debug(TAG, StringDecoder.decode(""));
            adShowing = false;
            finishActivity(true);
            return;
        }

        // 距上次进入后台不足10秒，直接结束
        if (System.currentTimeMillis() - lastStopTime < 10 * 1000) {
            Logger.debug(TAG, StringDecoder.decode(""));
            adShowing = false;
            finishActivity(true);
            return;
        } else {
            // Reached when the gap is at least 10 000 ms; on the first start in a process
            // lastStopTime is 0, so the gap is the whole current epoch time and this branch is
            // taken.
            adShowing = true;
        }

        // The early exits above return before this, so they leave the handler null and never reach
        // the check or the load.
        handler = new WeakActivityHandler(this);

        // requestWindowFeature inside setupWindow must run before content is set, which is why
        // setupWindow is called first.
        setContentView(R.layout.out_open_screen_ad_layout);
        adContainer = findViewById(R.id.splash_third_tt);

        // Scheduled before the load so the timeout still runs if the manager never calls back.
        scheduleAdCheck();

        loadAd(this, adType);
        StatusBarUtils.setColor(this, findViewById(R.id.root_layout), R.color.common_color_black_rgb);
        ByteStatReporter.reportMixed((byte) 4, adType, 2);
    }

    /**
     * Locks portrait orientation, adds FLAG_TRANSLUCENT_STATUS only on KitKat and later where the
     * flag exists, and removes the title bar.
     */
    private void setupWindow() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug(TAG, StringDecoder.decode(""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BaseLogger.debug(TAG, StringDecoder.decode("") + hasFocus);
        if (hasFocus && adShowing) {
            ByteStatReporter.reportMixed((byte) 10, adType, 2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(TAG, StringDecoder.decode(""));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(TAG, StringDecoder.decode(""));
        // The activity never survives going to the background; the stored time makes any new
        // instance within ten seconds finish in onCreate.
        lastStopTime = System.currentTimeMillis();
        adShowing = false;
        finishActivity(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adShowing = false;
        if (handler != null) {
            // Drops the pending check and any delayed finish so none of them runs against a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        Logger.debug(TAG, StringDecoder.decode(""));
    }

    // 手动finish Activity，immediately为false时延迟500毫秒结束
    private void finishActivity(boolean immediately) {
        // The delayed path uses the activity's handler while it exists; after onDestroy nulls it,
        // a new Handler bound to the calling thread's looper posts the finish instead.
        if (immediately) {
            finish();
        } else {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SplashAdActivity.this.finish();
                    }
                }, 500);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SplashAdActivity.this.finish();
                    }
                }, 500);
            }
        }
    }

    // 定时检查广告是否已展示
    private void scheduleAdCheck() {
        if (checkAdRunnable == null) {
            checkAdRunnable = new Runnable() {
                @Override
                public void run() {
                    if (adEnabled) {
                        // Example: the first run after the configured delay finds the ad visible,
                        // clears canReloadAd, reports and reposts in 1000 ms; that second run
                        // fails the canReloadAd test, hides the container and finishes. If the ad
                        // is not visible on the first run, it finishes straight away. onAdShown
                        // cancels this whole cycle.
                        if (isAdVisible() && canReloadAd) {
                            Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                            canReloadAd = false;
                            ByteStatReporter.reportMixed((byte) 11, adType, 2);
                            if (handler != null) {
                                handler.postDelayed(checkAdRunnable, 1000);
                            }
                        } else {
                            if (adEnabled) {
                                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                            } else {
                                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                            adContainer.setVisibility(View.GONE);
                            ByteStatReporter.reportMixed((byte) 9, adType, 2);
                            finishActivity(true);
                        }
                    }
                }
            };
        }

        // The first check waits for a delay read from CloudConfig instead of a fixed value.
        int delay = CloudConfig.getAdCheckDelayMillis();
        if (handler != null) {
            handler.postDelayed(checkAdRunnable, delay);
        }
    }

    // 结束定时检查开屏广告状态
    private void cancelAdCheck() {
        // Clearing the flag makes a run that has already started do nothing.
        // removeCallbacksAndMessages(null) also drops every pending post on this handler,
        // including delayed finishes.
        adEnabled = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    // 判断广告view是否可见
    private boolean isAdVisible() {
        View rawView = SplashAdManager.getInstance().getAdView();
        // getLocalVisibleRect is true only when some part of the view is actually on screen, so a
        // view that is attached but scrolled or covered away counts as not visible.
        return rawView != null && rawView.getParent() != null && rawView.getLocalVisibleRect(new Rect());
    }

    /**
     * 加载开屏广告
     *
     * @param context 广告上下文
     */
    public void loadAd(Context context, final int source) {
        Logger.debug(TAG, StringDecoder.decode(""));
        // Prevents a second load while one is in flight; every callback clears the flag.
        if (adLoading) {
            return;
        }

        adLoading = true;
        // The listener is registered before loadAd so callbacks reported by the load have a
        // receiver.
        SplashAdManager.getInstance().setLoadListener(new SplashAdManager.AdLoadListener() {
            @Override
            public void onAdError(int error) {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + error);
                adLoading = false;
                // The error value from the manager is passed through as the report type.
                ByteStatReporter.reportTyped(error, source, 2);
                cancelAdCheck();
                finishActivity(true);
            }

            @Override
            public void onAdRequested() {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                adLoading = false;
                ByteStatReporter.reportTyped(1, source, 2);
                cancelAdCheck();
                finishActivity(true);
            }

            @Override
            public void onAdLoaded(View view) {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                adLoading = false;
                if (!adLoading) {
                    ByteStatReporter.reportMixed((byte) 2, source, 2);
                    showAdView();
                }
            }

            @Override
            public void onAdDismissed() {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                adLoading = false;
                ByteStatReporter.reportTyped(2, source, 2);
                cancelAdCheck();
                finishActivity(true);
            }

            @Override
            public void onAdExpired() {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                adLoading = false;
                ByteStatReporter.reportTyped(3, source, 2);
                cancelAdCheck();
                finishActivity(true);
            }
        });
        SplashAdManager.getInstance().loadAd();
    }

    /**
     * 展现开屏广告
     */
    private void showAdView() {
        SplashAdManager.getInstance().setEventListener(new SplashAdManager.AdEventListener() {
            @Override
            public void onAdShown() {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));

                // Once the ad is visible, the timeout check is stopped so it cannot close the
                // displayed ad; the current time is then saved to AssistantPrefs.
                cancelAdCheck();

                // 重置时间
                AssistantPrefs.getInstance().setResetTime(System.currentTimeMillis());
                ByteStatReporter.reportMixed((byte) 5, adType, 2);
            }

            @Override
            public void onAdFailed() {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                ByteStatReporter.reportMixed((byte) 6, adType, 2);
                cancelAdCheck();
                // cancelAdCheck must run first: it clears the handler, so posting the 500 ms
                // finish before it would lose the finish.
                finishActivity(false);
            }

            @Override
            public void onAdClicked() {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                ByteStatReporter.reportMixed((byte) 8, adType, 2);

                cancelAdCheck();
                // Same order as the failure case, so the delayed finish survives cancelAdCheck's
                // clearing of the handler.
                finishActivity(false);
            }

            @Override
            public void onAdSkipped() {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                ByteStatReporter.reportMixed((byte) 7, adType, 2);

                cancelAdCheck();
                // A skip closes at once without the 500 ms wait used for failure and click.
                finishActivity(true);
            }
        });

        View view = SplashAdManager.getInstance().getAdView();
        // A view may have only one parent, and addView throws IllegalStateException on a view that
        // is still attached elsewhere, so any earlier parent is detached first.
        if (view != null && view.getParent() != null) {
            ViewGroup viewParent = (ViewGroup) view.getParent();
            viewParent.removeView(view);
        }
        adContainer.setVisibility(View.VISIBLE);
        adContainer.addView(view);
    }

    /**
     * Holds the activity only weakly, so messages still queued on this handler do not keep a
     * finished activity reachable; the no-argument Handler constructor binds it to the creating
     * thread's looper.
     */
    static class WeakActivityHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        public WeakActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
            }
        }
    }
}
