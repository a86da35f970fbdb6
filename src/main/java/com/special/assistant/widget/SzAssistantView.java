/*
 * A vertical card that shows either a WiFi scene or a weather header chosen by time-of-day scene.
 * bindScene takes the scene type from AdLoadController, handles scene argument 4 by adding a WiFi
 * view, and otherwise loads and parses the ConfigParser data, builds a WeatherView with a randomly
 * picked greeting entry for that scene type, and adds it with a background per scene type. When
 * the config fails to load or the scene type is unknown, it calls
 * AssistantActivity.closeInstance() instead. Clicks on tagged children are reported to
 * TimeStatReporter with the scene type.
 */
package com.special.assistant.widget;

import app.splash.AssistantActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.special.assistant.StringDecoder;
import com.special.assistant.config.AssistantPrefs;
import com.special.assistant.catalog.EntryRecord;
import com.special.assistant.catalog.ExtendedEntry;
import com.special.assistant.stats.SampledStatReporter;
import com.special.assistant.stats.TimeStatReporter;
import com.special.assistant.ads.ConfigParser;
import com.special.assistant.ads.AdLoadController;
import com.special.assistant.ads.Logger;
import com.special.assistant.R;

import java.util.List;
import java.util.Random;

/**
 * 管家消息卡片展示控件
 */

public class SzAssistantView extends LinearLayout implements View.OnClickListener {

    private static final String LOG_TAG = StringDecoder.decode("");

    private Context context;

    /**
     * Created in bindScene; both pick methods read its store, so they only work after load and the
     * three parse calls.
     */
    private ConfigParser assistantHelper;

    /**
     * Comes from AdLoadController, not from bindScene's scene argument; 1 is day, 2 and 4 night, 3
     * and 5 noon.
     */
    private int sceneType;          // 场景类型ID
    /**
     * Starts at 0, so with more than one entry the first pick never returns index 0.
     */
    private int lastSceneIndex;     // 上一次展示过的场景

    private ExtendedEntry currentSceneItem;

    private WeatherView weatherView;


    public SzAssistantView(Context context) {
        this(context, null);
    }

    public SzAssistantView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SzAssistantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Only scene value 4 is checked here; every other value takes the weather path. Each call adds
     * another child, so calling it twice stacks views.
     */
    public void bindScene(Context context, int scene) {
        // 准备依赖资源
        Logger.log(LOG_TAG, StringDecoder.decode(""));

        this.context = context;

        // 1. 获取场景类型
        sceneType = AdLoadController.resolveAdScene();

        // WiFi 场景
        if (scene == 4) {
            TimeStatReporter.report(1, 6);
            // The prompt time is recorded before the WiFi view is added.
            AssistantPrefs.getInstance().setLastPromptTime(System.currentTimeMillis());
            addWifiScene();
            return;
        }

        // 2. 读取支持的场景配置信息
        assistantHelper = new ConfigParser(this.context);
        // load must succeed before parsing; the parse calls fill the store that the pick methods
        // read.
        if (assistantHelper.load()) {
            assistantHelper.parseAll();
            assistantHelper.parseEntries();
            assistantHelper.parseZones();
        } else {
            Logger.error(LOG_TAG, StringDecoder.decode(""));
            SampledStatReporter.reportSampled(4);
            // On a failed load the card adds no child and returns after reporting sampled stat 4.
            AssistantActivity.closeInstance();
            return;
        }

        // 3. 加载当前场景的头部信息文案
        createWeatherView();


        // 4. 展示对应的视图
        switch (sceneType) {
            case 1:
                showDayCard();
                break;
            case 2:
            case 4:
                showNightCard();
                break;
            case 3:
            case 5:
                showNoonCard();
                break;
            // For an unknown scene type the header is built but never added.
            default:
                AssistantActivity.closeInstance();
                break;
        }

    }

    /**
     * 初始化天气View，即顶部视图
     */
    private void createWeatherView() {
        Logger.log(LOG_TAG, StringDecoder.decode(""));

        // Also advances lastSceneIndex, which drives the repeat avoidance in the next pick.
        currentSceneItem = pickNextSceneItem();


        // pickWeatherItem may return null; WeatherView then leaves the greeting texts untouched.
        weatherView = new WeatherView(context, pickWeatherItem(sceneType), sceneType);
        // Tag 4 sends clicks on the header to case 4 in onClick, which reports stat 7.
        weatherView.setTag(4);
        weatherView.setOnClickListener(this);
    }

    private void showDayCard() {
        setOrientation(VERTICAL);
        addView(weatherView);
        Logger.log(LOG_TAG, StringDecoder.decode("") + getChildCount());
        setBackgroundResource(R.drawable.assistant_bg_radius_shadow);
    }

    private void showNightCard() {
        setOrientation(VERTICAL);

        addView(weatherView);
        Logger.log(LOG_TAG, StringDecoder.decode("") + getChildCount());

        setBackgroundResource(R.drawable.assistant_night_card_bg);
    }

    private void showNoonCard() {
        setOrientation(VERTICAL);
        addView(weatherView);

        Logger.log(LOG_TAG, StringDecoder.decode("") + getChildCount());
        setBackgroundResource(R.drawable.assistant_noon_card_bg);
    }

    /**
     * 添加 WiFi 场景视图
     */
    private void addWifiScene() {
        WifiSceneView wifiView = new WifiSceneView(context);
        addView(wifiView);
    }

    /**
     * Scene type 1 gets the same night background as 2 and 4; unknown types keep the current
     * background.
     */
    public void updateBackground() {
        switch (sceneType) {
            case 1:
            case 2:
            case 4:
                setBackgroundResource(R.drawable.assistant_no_radius_night);
                break;
            case 3:
            case 5:
                setBackgroundResource(R.drawable.assistant_no_radius_noon);
                break;
            default:
                break;
        }
    }

    /**
     * 根据场景选取当前头部显示的Item
     */
    private EntryRecord pickWeatherItem(int sceneType) {
        // Entries are filtered by scene type; null or empty gives a null greeting.
        List<EntryRecord> weatherItems = assistantHelper.getStore().getEntriesByScene(sceneType);

        if (weatherItems == null || weatherItems.isEmpty()) {
            return null;
        }

        // 随机选取展示的信息

        Random random = new Random();
        int size = weatherItems.size();
        // Uniform over 0 to size - 1, with no check against the previous pick.
        int index = random.nextInt(size);

        Logger.log(LOG_TAG, StringDecoder.decode("") + size + StringDecoder.decode("") + index);
        return weatherItems.get(index);
    }

    /**
     * 随机选取下一个场景，避免与上一次相同
     */
    private ExtendedEntry pickNextSceneItem() {
        List<ExtendedEntry> sceneItems = assistantHelper.getStore().getAllEntries();

        if (sceneItems.isEmpty()) {
            return null;
        }

        // 随机选取
        Random random = new Random();
        int size = sceneItems.size();
        int index = random.nextInt(size);

        // A repeat steps back one place and wraps: size 4, last 2, draw 2 gives 1; last 0, draw 0
        // gives 3. With one entry the same index 0 comes back.
        if (index == lastSceneIndex) {
            --index;

            if (index < 0) {
                index = size - 1;
            }
        }

        Logger.log(LOG_TAG, StringDecoder.decode("") + size + StringDecoder.decode("") + index);
        // Kept per view instance, so a new card starts again from 0.
        lastSceneIndex = index;

        return sceneItems.get(index);
    }

    @Override
    public void onClick(View view) {
        // Every view using this listener must carry an Integer tag; a missing tag fails on
        // unboxing.
        int id = (int) view.getTag();
        // Tag to stat code: 1 to 5, 2 to 6, 3 to 8, 4 to 7, each sent with the scene type.
        switch (id) {
            case 1:
                Logger.log(LOG_TAG, StringDecoder.decode(""));
                TimeStatReporter.report(5, sceneType);
                break;
            case 2:
                Logger.log(LOG_TAG, StringDecoder.decode(""));
                TimeStatReporter.report(6, sceneType);
                break;
            case 3:
                Logger.log(LOG_TAG, StringDecoder.decode(""));
                TimeStatReporter.report(8, sceneType);
                break;
            case 4:
                Logger.log(LOG_TAG, StringDecoder.decode(""));
                TimeStatReporter.report(7, sceneType);
                break;
            default:
                break;
        }
    }
}
