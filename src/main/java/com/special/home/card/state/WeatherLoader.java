/*
 * Requests weather through the IWeatherProvider found by ARouter and relays the result to an
 * optional caller callback. On success with a non-null bean, it saves and records the weather,
 * logs a summary of temperature, sky, wind, humidity, the UV description and air quality, and then
 * forwards the bean. A failure is logged and forwarded with its code and message.
 */
package com.special.home.card.state;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;
import com.special.home.StringDecoder;
import com.special.utils.ErrorLogger;

public class WeatherLoader {

    public static void loadWeather(final WeatherCallback callback) {
        // Declared final so the anonymous callback can call saveWeather, recordWeather and
        // getAqiText on the same provider.
        final IWeatherProvider provider = ARouter.getInstance().navigation(IWeatherProvider.class);
        provider.requestWeather(BaseApplication.getContext(), new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean weather) {
                // A null result is dropped: the caller's callback receives neither onSuccess nor
                // onFailure.
                if (weather == null) return;

                provider.saveWeather(weather);

                provider.recordWeather(weather);

                StringBuilder weatherDebugMsg = new StringBuilder();
                weatherDebugMsg.append(weather.getTemp() + StringDecoder.decrypt("")).append(weather.getSkycon() + StringDecoder.decrypt(""));
                weatherDebugMsg.append(weather.getWd() + weather.getWp() + StringDecoder.decrypt(""));
                // Humidity is scaled by 100 and truncated, so 0.657 becomes 65.
                weatherDebugMsg.append(StringDecoder.decrypt("") + (int) (weather.getHumi() * 100.0) + StringDecoder.decrypt(""));
                weatherDebugMsg.append(StringDecoder.decrypt("") + weather.getLiving().getUltdesc() + StringDecoder.decrypt(""));
                weatherDebugMsg.append(provider.getAqiText(weather.getAqi()));

                ErrorLogger.error(StringDecoder.decrypt(""), StringDecoder.decrypt("") + weatherDebugMsg);

                // The callback may be null, in which case a load only saves, records and logs.
                if (callback != null) {
                    callback.onSuccess(weather);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ErrorLogger.error(StringDecoder.decrypt(""), StringDecoder.decrypt("") + code + StringDecoder.decrypt("") + message);
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }
}
