/*
 * Shows a portrait screen that puts an assistant view and one ad view as a header above a news
 * list from the news service, then closes itself after a cloud-configured delay unless the user
 * touches it. A caller invokes the static launch method, which stores the ad, callback and scene
 * in static fields and starts the activity after 100 ms through a PendingIntent; onCreate later
 * reads those statics, so launch must run first. The static instance field acts as a
 * single-instance guard: launch refuses while it is set, and closeInstance, the auto-close message
 * and a broadcast all finish the screen through it. Touch handling shows or hides an information
 * bar based on swipe distance, and each lifecycle step passes a state to the news service and
 * reports statistics.
 */
package app.splash;

import app.ads.AdCache;
import app.ads.AdLoader;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.data.source.provider.model.NativeAdWrapper;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdOperatorListener;
import com.cmcm.ad.ui.view.AssistantSuperCardAdView;
import com.cmcm.ad.ui.view.base.AdView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.special.assistant.R;
import com.special.assistant.StringDecoder;
import com.special.assistant.ads.AdLoadController;
import com.special.assistant.ads.Logger;
import com.special.assistant.ads.ScreenUtils;
import com.special.assistant.config.AssistantPrefs;
import com.special.assistant.config.CloudConfig;
import com.special.assistant.stats.SampledStatReporter;
import com.special.assistant.stats.StatReporter;
import com.special.assistant.stats.TimeStatReporter;
import com.special.assistant.widget.SzAssistantView;
import com.special.base.event.EventDispatcher;
import com.special.base.event.report.AdStatReporter;
import com.special.common.net.NetworkState;
import com.special.common.report.AdReporter;
import com.special.common.report.StatsCollector;
import com.special.common.settings.SettingsStore;
import com.special.common.interfaces.news.INewsService;
import com.special.common.interfaces.news.NewsListener;
import com.special.common.workScence.LauncherHelper;
import com.special.connector.assistant.AssistantCallback;

import java.lang.ref.WeakReference;

/**
 * Only one screen is meant to exist at a time; static fields carry data from launch into onCreate
 * and outlive each instance, so onDestroy resets the callback and scene.
 */
public class AssistantActivity extends FragmentActivity {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Set by launchWithPendingIntent and cleared in onCreate and onNewIntent, so onNewIntent sends
     * its extra report only when a launch was requested since the last intent was handled.
     */
    private static boolean pendingReport = false;
    public static volatile AssistantActivity instance = null;
    /**
     * Static so the check in onCreate sees the resume time of any earlier instance; it starts at
     * 0, so the first launch always passes that check.
     */
    private static long lastResumeTime = 0;
    private BroadcastReceiver actionReceiver = null;
    private AutoSwitchHandler autoSwitchHandler;
    private static AssistantHandler assistantHandler;
    private SzAssistantView assistantView;
    private static AdData adData;
    /**
     * Scene code chosen in loadScene: 6 for source type 4, otherwise the channel from
     * AdLoadController; later statistics and ad click reports carry it.
     */
    private int sceneValue;
    private static boolean fragmentReady;
    private FrameLayout newsContainer = null;
    private View newsView = null;
    public InformationSettingBar informationBar;
    /**
     * Read from the launch intent in onCreate with a default of 1; type 3 stops the permanent
     * service and type 4 skips channel resolution and forces ad display mode 1.
     */
    private int sourceType;
    private boolean firstTouch = true;
    /**
     * True until an upward swipe passes half the screen while the news scroll state is 2 or more;
     * a downward swipe in a lower state or resetBar sets it back.
     */
    private boolean barShown = true;
    private int screenHeight;
    private float touchY;
    private float lastTouchY;
    /**
     * Sum of upward swipe lengths over several gestures; cleared by a downward swipe, by resetBar,
     * or when it first reaches half the screen height while barShown is true.
     */
    private float scrollDistance;
    /**
     * Channel passed to launch, used only to decide whether onFinished is called after a failed
     * start; -1 means none.
     */
    private static int currentScene = -1;
    private static AssistantCallback callback;

    public static long lastAdShowTime = 0;
    /**
     * Lets the first upward swipe after onCreate refresh the assistant view background once.
     */
    private static boolean firstSwipePending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatsCollector.report((byte) 6, 0, getSourceId(), 0);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            sourceType = intent.getIntExtra(StringDecoder.decode(""), 1);
        }
        long now = System.currentTimeMillis();
        // Ignore a relaunch within 10 seconds of the last resume
        if (now - lastResumeTime < 10000) {
            StatsCollector
                    .report((byte) 4, sourceType, getSourceId(), 26);
            Logger.log(TAG, StringDecoder.decode(""));
            finish();
            return;
        }
        StatReporter.report(8, sceneValue);
        EventDispatcher.getInstance().dispatch(105, 8);
        pendingReport = false;
        Logger.log(TAG, StringDecoder.decode(""));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        registerActionReceiver(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.assistant_second_fragment);
        instance = this;
        // On failure (no news service, no news view, an empty assistant view or no ad view) the
        // placement gets a failure report with result -2, the screen finishes and the callback
        // hears of it only when a scene was given; on success it gets onReady.
        boolean success = initContent();
        if (!success) {
            if (adData != null) {
                AdReporter.report(adData.getPlacementId(), (byte) 13, (byte) 3, (byte) 5, (byte) 2, -2, StringDecoder.decode(""));
            }
            finish();
            if (callback != null && currentScene != -1) {
                callback.onFinished(getApplicationContext(), sourceType, currentScene);
            }
            return;
        } else {
            if (callback != null) {
                callback.onReady(null);
            }
        }
        // Source type 3 is the only one that stops the PermanentServiceTrigger service.
        if (sourceType == 3) {
            new PermanentServiceTrigger().stopService();
        }
        StatsCollector
                .report((byte) 5, sourceType, getSourceId(), 0);
        // Placement report code 4 marks a successful start, against code 5 with result -2 on the
        // failure path above.
        if (adData != null) {
            AdReporter.report(adData.getPlacementId(), (byte) 13, (byte) 3, (byte) 4, (byte) 2, 0, "");
        }
        // Handlers and screen height are set only after the content succeeded, which is why
        // onDestroy null-checks both handlers.
        initDisplay();
        autoSwitchHandler = new AutoSwitchHandler(this);
        // Both flags are static, so they are reset for every new screen.
        firstSwipePending = true;
        fragmentReady = false;
        loadScene();
        // The auto-close timer starts here and is cancelled by the first touch.
        scheduleAutoSwitch();
        sendBroadcast(new Intent(StringDecoder.decode("")));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when the activity already exists and gets another start intent; it only reports
        // statistics and dispatches event 9, and the new intent's extras are not read.
        StatsCollector.report((byte) 7, 0, getSourceId(), 0);
        super.onNewIntent(intent);
        Logger.warn(TAG, StringDecoder.decode(""));
        StatReporter.report(9, sceneValue);
        if (pendingReport) {
            StatReporter.report(10, sceneValue);
        }
        pendingReport = false;
        EventDispatcher.getInstance().dispatch(105, 9);
    }

    /**
     * Builds the assistant view for the source type and hides the information bar until the swipe
     * logic shows it; the result is attachNewsView's, so content counts as ready only when the
     * news view and both header views exist.
     */
    private boolean initContent() {
        assistantView = new SzAssistantView(this);
        assistantView.bindScene(this, sourceType);
        newsContainer = findViewById(R.id.assistant_new_list);
        informationBar = findViewById(R.id.assistant_information_bar);
        informationBar.setVisibility(View.GONE);

        return attachNewsView();
    }

    /**
     * screenHeight is the base for the swipe thresholds in dispatchTouchEvent.
     */
    private void initDisplay() {
        assistantHandler = new AssistantHandler(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
    }

    /**
     * Watches every gesture before the views get it and always passes it on through super. The
     * direction is the difference between the up and the down position, since lastTouchY is set
     * only on ACTION_DOWN. Example with screenHeight 2000 and scroll state 2 or more: two upward
     * swipes of 600 sum to 1200, past the half mark 1000, so the bar shows, barShown becomes false
     * and the sum resets; later upward swipes that reach 1000 hide it again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                INewsService service = ARouter.getInstance().navigation(INewsService.class);
                int currentState = -1;
                if (service != null) {
                    currentState = service.getScrollState();
                }
                // No news service, or a negative state from it, leaves the bar and the sum
                // untouched.
                if (currentState < 0) {
                    break;
                }
                touchY = ev.getY();
                if (touchY - lastTouchY > 0) {
                    // A downward movement with a state below 2 hides the bar and re-arms the
                    // first-reveal path; at 2 or more it shows the bar.
                    if (currentState - 2 < 0) {
                        informationBar.setVisibility(View.GONE);
                        barShown = true;
                    } else {
                        if (informationBar.getVisibility() == View.GONE) {
                            informationBar.setVisibility(View.VISIBLE);
                        }
                    }
                    if (scrollDistance != 0) {
                        scrollDistance = 0;
                    }
                } else if (touchY - lastTouchY < 0) {
                    scrollDistance += Math.abs(touchY - lastTouchY);
                    if (currentState - 2 >= 0) {
                        if (barShown) {
                            // Checked before the half mark: one swipe that jumps past a full
                            // screen hides the bar without showing it and keeps the sum.
                            if (scrollDistance >= screenHeight) {
                                informationBar.setVisibility(View.GONE);
                                barShown = false;
                            } else if (scrollDistance >= screenHeight / 2) {
                                informationBar.setVisibility(View.VISIBLE);
                                barShown = false;
                                scrollDistance = 0;
                            }
                        } else {
                            if (scrollDistance >= screenHeight / 2) {
                                if (informationBar.getVisibility() == View.VISIBLE) {
                                    informationBar.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    if (firstSwipePending && assistantView != null) {
                        assistantView.updateBackground();
                        firstSwipePending = false;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Records where each gesture starts for the up handler; only the first touch cancels the
     * auto-close message, so after it the screen stays until closed another way.
     */
    private void onTouchDown(MotionEvent ev) {
        lastTouchY = ev.getY();
        if (firstTouch) {
            firstTouch = false;
            Logger.log(TAG, StringDecoder.decode(""));
            if (autoSwitchHandler != null) {
                // 用户第一次触摸屏幕以后，取消所有的定时操作
                cancelAutoSwitch();
            }
        }
    }

    /**
     * Called when the news service reports the news dismissed; puts the bar and swipe state back
     * to their starting values, so the next reveal again needs half a screen of upward swiping.
     */
    public void resetBar() {
        if (informationBar.getVisibility() == View.VISIBLE) {
            informationBar.setVisibility(View.GONE);
        }
        barShown = true;
        if (scrollDistance != 0) {
            scrollDistance = 0;
        }
    }

    /**
     * Marks the request, picks the scene code and raises a per-channel counter in AssistantPrefs:
     * channels 1 to 5 each map to their own counter, and any other value only records the time.
     * Example: resolveAdScene returns 4, so sceneValue is 4 and the page count goes up by one.
     * Source type 4 skips channel resolution, time and counters and uses scene 6.
     */
    private void loadScene() {
        AssistantPrefs.getInstance().markRequested();
        sceneValue = 0;
        if (sourceType != 4) {
            int channelId = AdLoadController.resolveAdScene();
            sceneValue = channelId;
            TimeStatReporter.reportWithExtra(1, sceneValue, 0);
            AssistantPrefs.getInstance().setRecordTime(System.currentTimeMillis());
            switch (channelId) {
                case 1:
                    AssistantPrefs.getInstance().incrementLaunchCount();
                    break;
                case 2:
                    AssistantPrefs.getInstance().incrementSessionCount();
                    break;
                case 4:
                    AssistantPrefs.getInstance().incrementPageCount();
                    break;
                case 3:
                    AssistantPrefs.getInstance().incrementEventCount();
                    break;
                case 5:
                    AssistantPrefs.getInstance().incrementActionCount();
                    break;
                default:
                    break;
            }
        } else {
            sceneValue = 6;
        }

        SampledStatReporter.reportSampled(100);
        StatReporter.report(4, sceneValue);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(TAG, StringDecoder.decode(""));
        // The AssistantPrefs flag is true while the screen is started and cleared again in onStop;
        // reading it first avoids rewriting an unchanged value.
        boolean oldIsFlag = AssistantPrefs.getInstance().isFlagEnabled();
        if (!oldIsFlag) {
            AssistantPrefs.getInstance().setFlagEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Feeds the 10-second check in onCreate.
        lastResumeTime = System.currentTimeMillis();
        Logger.log(TAG, StringDecoder.decode(""));
        // The news service gets lifecycle state 1 on resume, 0 on pause and 2 on destroy.
        INewsService service = ARouter.getInstance().navigation(INewsService.class);
        if (service != null) {
            service.setLifecycleState(1);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(TAG, StringDecoder.decode(""));
        INewsService service = ARouter.getInstance().navigation(INewsService.class);
        if (service != null) {
            service.setLifecycleState(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log(TAG, StringDecoder.decode(""));
        boolean oldIsFlag = AssistantPrefs.getInstance().isFlagEnabled();
        if (oldIsFlag) {
            AssistantPrefs.getInstance().setFlagEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, StringDecoder.decode(""));
        // Removing queued messages stops a pending auto-close from reaching closeInstance after
        // destroy.
        if (autoSwitchHandler != null) {
            autoSwitchHandler.removeCallbacksAndMessages(null);
        }
        if (assistantHandler != null) {
            assistantHandler.removeCallbacksAndMessages(null);
        }
        // Cleared here so launch can start a new screen at once.
        instance = null;
        unregisterActionReceiver(this);
        releaseNews();
        INewsService service = ARouter.getInstance().navigation(INewsService.class);
        if (service != null) {
            service.setLifecycleState(2);
        }
        if (callback != null) {
            callback = null;
        }
        currentScene = -1;
    }

    /**
     * Releases the news service only when this screen created a news view.
     */
    private void releaseNews() {
        if (newsView != null) {
            INewsService service = ARouter.getInstance().navigation(INewsService.class);
            if (service != null) {
                service.release();
            }
        }
    }

    /**
     * Main-thread handler that holds the activity weakly so queued messages do not keep it alive;
     * message 3 is accepted without action and any other code is logged as unexpected.
     */
    static class AssistantHandler extends Handler {
        private WeakReference<AssistantActivity> activityRef;

        public AssistantHandler(AssistantActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<AssistantActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 3:
                    break;
                default:
                    Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
                    break;
            }
        }
    }

    /**
     * Static entry for closing from outside the activity; it does nothing when no screen exists.
     * Event type 3 is reported with no ad data, so reportAdEvent takes its plain path, and
     * clearing instance here lets launch succeed again before onDestroy runs.
     */
    public static void closeInstance() {
        Logger.log(TAG, StringDecoder.decode(""));
        if (instance != null) {
            reportAdEvent((byte) 3, null);
            instance.finish();
            instance = null;
        }
    }

    /**
     * Returns false without starting when a screen already exists or the network is unavailable or
     * limited; in both cases the ad goes back to AdCache and the refusal is reported with reason 8
     * or 3. Callback, scene and lastAdShowTime are stored before those checks, so they change even
     * on refusal. On true the activity starts only about 100 ms later and may still finish itself
     * in onCreate.
     */
    public static boolean launch(Context context, AdData ad, int from, AssistantCallback assistantCallback, int channel) {
        callback = assistantCallback;
        currentScene = channel;
        lastAdShowTime = System.currentTimeMillis();
        Logger.log(TAG, StringDecoder.decode(""));
        if (instance != null) {
            AdCache.getInstance().recycle(ad);
            Logger.log(TAG, StringDecoder.decode(""));
            SampledStatReporter.reportSampled(3);
            StatReporter.report(12, 0);
            StatsCollector.report((byte) 4, from, 0, 8, "");
            return false;
        }
        if (NetworkState.isUnavailable() || NetworkState.isLimited()) {
            AdCache.getInstance().recycle(ad);
            StatsCollector.report((byte) 4, from, 0, 3, "");
            Logger.warn(TAG, StringDecoder.decode(""));
            return false;
        } else {
            adData = ad;
            launchWithPendingIntent(context, from);
            return true;
        }
    }

    /**
     * Removing the earlier message first keeps one close timer pending. The delay is CloudConfig's
     * seconds times 1000: 8 gives 8000 ms, and 0 closes on the next main-loop pass.
     */
    public void scheduleAutoSwitch() {
        Logger.log(TAG, StringDecoder.decode(""));
        autoSwitchHandler.removeMessages(AutoSwitchHandler.MSG_WHAT_IS_TOP);
        int max = CloudConfig.getAutoCloseSeconds() * 1000;
        // 发送超时消息
        autoSwitchHandler.sendEmptyMessageDelayed(AutoSwitchHandler.MSG_WHAT_IS_TOP,
                max);
    }

    /**
     * Called on the first touch; nothing in this class schedules the close again afterwards.
     */
    public void cancelAutoSwitch() {
        Logger.log(TAG, StringDecoder.decode(""));
        autoSwitchHandler.removeMessages(AutoSwitchHandler.MSG_WHAT_IS_TOP);
    }

    /**
     * Main-thread timer for auto close; when the weakly held activity is gone the message is
     * dropped. Message 1 closes the screen through closeInstance; message 2 reads a Boolean from
     * obj and returns early when it is null.
     */
    static class AutoSwitchHandler extends Handler {
        private WeakReference<AssistantActivity> activityRef;
        public static final int MSG_WHAT_IS_TOP = 1;
        public static final int MSG_WHAT_GATT_RESULT = 2;

        public AutoSwitchHandler(AssistantActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<AssistantActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }
            Boolean result = false;
            switch (msg.what) {
                case MSG_WHAT_IS_TOP:
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    closeInstance();
                    break;

                case MSG_WHAT_GATT_RESULT:
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode("")
                    );
                    result = (Boolean) msg.obj;
                    if (result == null) {
                        return;
                    }
                    break;
                default:
                    Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
                    break;
            }
        }
    }

    /**
     * Marks the launch as pending for onNewIntent and in SettingsStore, then after 100 ms builds a
     * new-task intent carrying the source, sends it through a PendingIntent and passes both to
     * LauncherHelper. new Handler() binds to the calling thread's Looper, so the caller must be on
     * a Looper thread; without one the constructor throws into the outer catch, which reports
     * reason 25. Errors inside the delayed runnable are outside that try.
     */
    private static void launchWithPendingIntent(final Context context, final int from) {
        try {
            Logger.log(TAG, StringDecoder.decode(""));
            StatReporter.report(7, 0);
            pendingReport = true;
            SettingsStore.setLaunchPending(context, true);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(context, AssistantActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.putExtra(StringDecoder.decode(""), from);
                    LauncherHelper.prepareIntent(intent);
                    // The fixed request code 10102 with FLAG_UPDATE_CURRENT reuses one
                    // PendingIntent and replaces its extras with the newest source.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 10102, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                        // Fall back to a direct start when the pending intent was cancelled
                        try {
                            // Errors of the direct start are dropped; the LauncherHelper calls
                            // below still run.
                            context.startActivity(intent);
                        } catch (Exception e1) {
                        }
                    }
                    LauncherHelper.savePendingIntent(context, pendingIntent);
                    LauncherHelper.schedulePendingIntent(context, pendingIntent);
                    LauncherHelper.saveIntent(context, intent);
                }
            }, 100);
        } catch (Exception e) {
            StatsCollector.report((byte) 4, 0, 3, 25, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Listens for one action and closes the screen only when the extra under EXTRA_KEY_1 equals
     * EXTRA_KEY_3; other values are logged and ignored.
     */
    private class ActionReceiver extends BroadcastReceiver {
        private static final String EXTRA_KEY_1 = StringDecoder.decode("");
        private static final String EXTRA_KEY_2 = StringDecoder.decode("");
        private static final String EXTRA_KEY_3 = StringDecoder.decode("");
        private static final String EXTRA_KEY_4 = StringDecoder.decode("");
        private static final String EXTRA_KEY_5 = StringDecoder.decode("");

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(StringDecoder.decode(""))) {
                String type = intent.getStringExtra(EXTRA_KEY_1);
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + type);
                if (EXTRA_KEY_3.equals(type)) {
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    closeInstance();
                }
            }
        }
    }

    /**
     * Registered once in onCreate before content is built, so even a failed start keeps it
     * registered until onDestroy.
     */
    private void registerActionReceiver(Context context) {
        if (actionReceiver == null) {
            actionReceiver = new ActionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(""));
            context.registerReceiver(actionReceiver, intentFilter);
        }
    }

    private void unregisterActionReceiver(Context context) {
        if (actionReceiver != null) {
            context.unregisterReceiver(actionReceiver);
        }
    }

    /**
     * Back presses are consumed without calling super, so the screen leaves through auto close,
     * the broadcast, closeInstance or other navigation.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Asks the news service for a news view whose dismissal resets the bar, then builds a vertical
     * header of the assistant view above the ad view, passes it to the service and adds the news
     * view to the container. Returns false when there is no service, no news view, an assistant
     * view without children or no ad view.
     */
    private boolean attachNewsView() {
        Logger.log(TAG, StringDecoder.decode(""));
        INewsService service = ARouter.getInstance().navigation(INewsService.class);
        if (service != null) {
            newsView = service.createNewsView(this, new NewsListener() {

                @Override
                public void onNewsScrolled(int i) {
                }

                @Override
                public void onNewsDismissed() {
                    resetBar();
                }
            });
        }
        if (newsView != null) {
            newsView.setId(R.id.assistant_new_list_id);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            newsView.setLayoutParams(lp);
            // A news view still inside an old parent is detached by emptying that parent, since a
            // view can have only one parent.
            if (newsView.getParent() != null && newsView.getParent() instanceof ViewGroup) {
                ((ViewGroup) newsView.getParent()).removeAllViews();
            }
            // Header holding the assistant view and the ad view above the news list
            LinearLayout linearLayout = new LinearLayout(this);
            // The header takes AbsListView layout params because it is passed to the news service
            // instead of being added to a parent in this class.
            linearLayout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            View adView = createAdView(adData);
            if (assistantView != null && assistantView.getChildCount() != 0 && adView != null) {
                linearLayout.addView(assistantView);
                linearLayout.addView(adView);
            } else {
                return false;
            }
            Logger.logError(StringDecoder.decode("") + linearLayout.getChildCount());
            if (service != null) {
                service.attachView(this, linearLayout);
            }
            newsContainer.addView(newsView);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null, which makes attachNewsView fail, when there is no ad, the loader builds no ad
     * view or that has no view. Display mode comes from CloudConfig and is forced to 1 for source
     * type 4; only mode 2 sets the ad's show scene to 31. After rendering, the exposure is
     * reported with event type 1 and statistic 5 for the scene.
     */
    private View createAdView(AdData ad) {
        if (ad == null) {
            return null;
        }
        int displayMode = CloudConfig.getAdDisplayMode();
        if (sourceType == 4) {
            displayMode = 1;
        }
        if (displayMode == 2) {
            ad.setShowScene(31);
        }
        AdView adView = AdLoader.getInstance().createAdView(this, ad, null, null);
        if (adView == null) {
            return null;
        }
        View view = adView.getView();
        if (view == null) {
            return null;
        }
        adView.setAdOperatorListener(new AdOperatorListener() {
            @Override
            public void onAdOperate(int operator, View view, AdData data) {
                // Operator 0 is the only one handled: it reports event type 2 with the ad and
                // statistic 6; other operators are ignored.
                switch (operator) {
                    case 0:
                        reportAdEvent((byte) 2, data);
                        StatReporter.report(6, sceneValue);
                        break;
                }
            }
        });
        if (adView instanceof AssistantSuperCardAdView) {
            ((AssistantSuperCardAdView) adView).setLottie(0);
        }
        view.setBackgroundResource(R.color.assistant_view_bg);
        adView.render();

        new AdExposureReporter().report();
        reportAdEvent((byte) 1, ad);
        StatReporter.report(5, sceneValue);
        return adView.getView();
    }

    /**
     * All ad events use source byte 6. With ad data, the data is cast to the native wrapper and
     * its held native data to read whether it is an app ad and its app status; a failed cast or
     * missing data lands in the catch, which still sends the event without app details.
     */
    private static void reportAdEvent(byte type, AdData adData) {
        try {
            if (adData == null) {
                AdStatReporter.report(type, (byte) 6);
            } else {
                NativeAdWrapper adItem = (NativeAdWrapper) adData;
                NativeUnifiedADData gdtData = (NativeUnifiedADData) adItem.getAdHolder().nativeData;
                boolean isTrueApp = gdtData.isAppAd();
                byte appStatus = (byte) gdtData.getAppStatus();
                AdStatReporter.reportWithAppInfo(type, (byte) 6, isTrueApp, appStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdStatReporter.report(type, (byte) 6);
        }
    }

    /**
     * Fixed source id 3, sent with the StatsCollector reports from onCreate and onNewIntent.
     */
    public int getSourceId() {
        return 3;
    }
}
