/*
 * ARouter weather contract: async requests deliver a WeatherBean or text through WeatherCallback,
 * and save, record and several getters handle stored weather. The remaining methods map skycon
 * strings, HTTP codes and AQI values to icons, types, codes and text, and showWeather renders into
 * a fragment.
 */
package com.special.connector.weather;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.special.connector.weather.bean.WeatherBean;

public interface IWeatherProvider extends IProvider {
    void requestWeather(Context context, WeatherCallback<WeatherBean> callback);

    void requestWeatherText(WeatherCallback<String> callback);

    void saveWeather(WeatherBean weatherBean);

    void recordWeather(WeatherBean weatherBean);

    WeatherBean getCachedWeather();

    WeatherBean getLatestWeather();

    WeatherBean getCurrentWeather();

    WeatherBean getWeather(String city);

    int getWeatherIcon(String skycon);

    int getWeatherType(String skycon);

    int getWeatherCode(int httpCode);

    String getTipText(int sex);

    String getUnitText(WeatherBean weatherBean);

    String getCityText(WeatherBean.CityBean cityBean);

    String formatUnit(int value, String unit);

    String getAqiText(int aqi);

    void showWeather(Fragment fragment, String cachedWeather);
}
