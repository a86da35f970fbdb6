/*
 * Shows the most recent weather on one page. The data and its text come from the weather provider
 * found through ARouter.
 */
package com.special.home.card.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.bean.WeatherBean;
import com.special.home.R;

/**
 * 天气详情页: 展示最近一次的天气
 */
public class WeatherDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_weather_detail);
        IWeatherProvider provider = ARouter.getInstance().navigation(IWeatherProvider.class);
        WeatherBean bean = provider.getCurrentWeather();
        // With no weather at all, the layout keeps its default content. Otherwise the info text
        // joins, one per line: skycon, humidity as a whole percent (0.456 × 100 = 45.6, cut to
        // 45%), the AQI level text, getWd and getWp with a space between, and the living
        // getUltdesc.
        if (bean == null) {
            return;
        }
        ((ImageView) findViewById(R.id.weather_detail_icon)).setImageResource(provider.getWeatherIcon(bean.getSkycon()));
        ((TextView) findViewById(R.id.weather_detail_location)).setText(provider.getCityText(bean.getCity()));
        ((TextView) findViewById(R.id.weather_detail_temp)).setText(provider.getUnitText(bean));
        ((TextView) findViewById(R.id.weather_detail_info)).setText(bean.getSkycon()
                + "\n" + (int) (bean.getHumi() * 100) + "%"
                + "\n" + provider.getAqiText(bean.getAqi())
                + "\n" + bean.getWd() + " " + bean.getWp()
                + "\n" + bean.getLiving().getUltdesc());
    }
}
