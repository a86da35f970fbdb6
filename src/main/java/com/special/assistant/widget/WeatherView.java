/*
 * A header view that shows greeting texts from an EntryRecord together with current weather. On
 * construction it shows cached weather at once, then requests fresh weather and on success redraws
 * the data and greeting. The weather text views sit in a ViewStub that is inflated on the first
 * non-null data; until then a no-weather image is shown and greeting styling skips its colour
 * step. Noon scene types 3 and 5 switch to the noon background and text colour, and the close icon
 * reports stat 3 and calls AssistantActivity.closeInstance().
 */
package com.special.assistant.widget;

import app.splash.AssistantActivity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.special.assistant.catalog.EntryRecord;
import com.special.assistant.stats.TimeStatReporter;
import com.special.assistant.service2.WeatherProxy;
import com.special.assistant.ads.Logger;
import com.special.assistant.ads.WeatherTool;
import com.special.assistant.StringDecoder;
import com.special.assistant.R;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;

public class WeatherView extends RelativeLayout {

    private static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Appended directly after the numeric temperature.
     */
    private static final String TEMP_SUFFIX = StringDecoder.decode("");
    private static final String RESERVED_TEXT = StringDecoder.decode("");

    private static final String RESERVED_LABEL = StringDecoder.decode("");

    /**
     * Parsed by Color.parseColor, which throws IllegalArgumentException on a value it cannot read.
     */
    private static final String NOON_TEXT_COLOR = StringDecoder.decode("");
    private static final String RESERVED_VALUE = StringDecoder.decode("");

    private static final String RESERVED_STRING = StringDecoder.decode("");

    // 标识场景
    private int sceneType;

    // 问候语文案
    private EntryRecord greeting;

    // Views
    private ViewStub nightStub;
    /**
     * Found in the main layout; the text views below stay null until inflateNightViews runs.
     */
    private RelativeLayout weatherBg;
    private ImageView weatherIcon;
    private TextView tempText;
    private TextView descText;
    private TextView airText;
    private TextView areaText;
    private TextView mainGreetings;
    private TextView subGreetings;


    /**
     * Fields are set before initViews because the close listener and applyGreeting read them.
     */
    public WeatherView(Context context, EntryRecord greeting, int sceneType) {
        super(context);
        this.sceneType = sceneType;
        this.greeting = greeting;
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with this view as root, so the layout's children are attached directly here.
        LayoutInflater.from(context).inflate(R.layout.assistant_head_layout, this);


        mainGreetings = findViewById(R.id.main_greetings);
        subGreetings = findViewById(R.id.sub_greetings);
        weatherBg = findViewById(R.id.ll_weather_bg);

        findViewById(R.id.close_icon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeStatReporter.report(3, sceneType);
                AssistantActivity.closeInstance();
            }
        });

        // Weather is loaded first so that cached data can inflate the stub before applyGreeting
        // applies the noon colours.
        loadWeather();
        applyGreeting();
    }


    private void loadWeather() {

        // The cache may be null, in which case only the no-weather image is shown.
        setWeatherData(WeatherProxy.getInstance().getCachedWeather());

        WeatherProxy.getInstance().requestWeather(new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean data) {
                // Re-applying the greeting after new data lets noon styling reach a descText that
                // was just inflated.
                setWeatherData(data);
                applyGreeting();
            }

            @Override
            public void onFailure(int status, String desc) {
            }
        });

    }

    /**
     * 解析绑定问候语文案
     */
    private void applyGreeting() {
        Logger.log(LOG_TAG, StringDecoder.decode(""));

        // A null greeting, or an empty main or sub text, leaves the layout's default text in
        // place.
        if (greeting != null) {
            if (!TextUtils.isEmpty(greeting.getMainGreeting()) && mainGreetings != null) {
                mainGreetings.setText(greeting.getMainGreeting());
            }
            if (!TextUtils.isEmpty(greeting.getSubGreeting()) && subGreetings != null) {
                subGreetings.setText(greeting.getSubGreeting());
            }
        }


        // descText exists only after the stub is inflated, so without weather data noon styling is
        // skipped.
        if (descText == null || weatherBg == null) {
            // 尚未加载天气视图，不进行任何操作
            return;
        }

        // 中午场景的处理，调整背景和文字颜色
        if (sceneType == 3 || sceneType == 5) {
            weatherBg.setBackgroundResource(R.drawable.assistant_noon_card_bg);
            descText.setTextColor(Color.parseColor(NOON_TEXT_COLOR));
        }
    }

    private void setWeatherData(WeatherBean weatherBean) {

        // Looked up on every call; it stays in the main layout, outside the stub.
        ImageView noWeatherImg = findViewById(R.id.iv_no_weather_img);

        if (weatherBean == null) {
            noWeatherImg.setVisibility(VISIBLE);
            return;
        }
        // The stub must be inflated before any weather text view is written.
        inflateNightViews();
        try {
            noWeatherImg.setVisibility(GONE);
            // A temperature of 25 is shown as 25 followed by TEMP_SUFFIX.
            tempText.setText(weatherBean.getTemp() + TEMP_SUFFIX);
            descText.setText(weatherBean.getSkycon());
            areaText.setText(weatherBean.getCity().getCity());

            int pm25 = weatherBean.getPm25();
            String pmLevel = WeatherTool.getPm25Level(pm25);
            // The PM2.5 level text is inserted into the decoded format string.
            String airQualityText = String.format(StringDecoder.decode(""), pmLevel);

            // View.setBackground needs API 16; on older versions only the text is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                airText.setBackground(WeatherTool.getPm25Background(pm25));
            }
            airText.setText(airQualityText);
            weatherIcon.setImageResource(WeatherProxy.getInstance().getWeatherCode(weatherBean.getSkycon()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加载延时引入的文字视图
     */
    private void inflateNightViews() {
        // The null check makes inflation happen once, since a ViewStub can only be inflated once;
        // the field then serves only as that marker.
        if (nightStub == null) {
            nightStub = findViewById(R.id.vs_weather);
            nightStub.inflate();

            weatherIcon = findViewById(R.id.weather_icon);
            tempText = findViewById(R.id.night_today_temp);
            descText = findViewById(R.id.night_today_desc);
            airText = findViewById(R.id.night_today_air);
            areaText = findViewById(R.id.night_today_area);
        }
    }
}
