/*
 * Fetches weather over HTTP and keeps the newest result in memory and the saved one in
 * ProviderStore. It also turns weather data into icons, types and display text. The request runs
 * on its own thread and posts its callback to the main thread. getCurrentWeather prefers the
 * in-memory bean and falls back to the saved one. Other methods build their text from
 * getCurrentWeather.
 */
package com.special.home.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.special.base.application.BaseApplication;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.home.card.ui.WeatherDetailActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WeatherProvider implements IWeatherProvider {
    /**
     * Endpoint produced by StringDecoder.
     */
    private static final String WEATHER_URL = StringDecoder.decrypt("");
    /**
     * Posts callbacks onto the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Set only by recordWeather and not saved; after a restart it is null until recorded again.
     */
    private WeatherBean latest;

    @Override
    public void init(Context context) {
    }

    /**
     * 请求天气, 请求失败时回调缓存的天气
     */
    @Override
    public void requestWeather(Context context, final WeatherCallback<WeatherBean> callback) {
        // A plain thread is started per call, so the network work stays off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeatherBean bean = null;
                // Stays -1 when an exception happens before a response code is read.
                int code = -1;
                String message = "";
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(WEATHER_URL).openConnection();
                    // 200 maps to 0, and any other status is passed on as it is, e.g. 404 gives
                    // 404.
                    code = getWeatherCode(connection.getResponseCode());
                    // A non-200 response leaves bean null and message empty, so the failure
                    // callback gets the status code with an empty message.
                    if (code == 0) {
                        bean = gson.fromJson(read(connection.getInputStream()), WeatherBean.class);
                    }
                } catch (Exception e) {
                    message = e.toString();
                }
                // Any fetched bean takes priority; the failure path runs only when the saved
                // weather is also null.
                final WeatherBean result = bean != null ? bean : getCachedWeather();
                final int errorCode = code;
                final String errorMessage = message;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(errorCode, errorMessage);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads until read returns a non-positive value. The whole body is buffered and decoded as
     * UTF-8, and the stream is closed here.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * Builds the text as city text, then skycon, then temperature with its unit, with no
     * separators.
     */
    @Override
    public void requestWeatherText(final WeatherCallback<String> callback) {
        requestWeather(BaseApplication.getContext(), new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean bean) {
                callback.onSuccess(getCityText(bean.getCity()) + bean.getSkycon() + getUnitText(bean));
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    @Override
    public void saveWeather(WeatherBean weatherBean) {
        ProviderStore.getInstance().setWeather(gson.toJson(weatherBean));
    }

    @Override
    public void recordWeather(WeatherBean weatherBean) {
        latest = weatherBean;
    }

    /**
     * Parses again on each call and returns null when nothing usable has been stored.
     */
    @Override
    public WeatherBean getCachedWeather() {
        return gson.fromJson(ProviderStore.getInstance().getWeather(), WeatherBean.class);
    }

    @Override
    public WeatherBean getLatestWeather() {
        return latest;
    }

    @Override
    public WeatherBean getCurrentWeather() {
        return latest != null ? latest : getCachedWeather();
    }

    /**
     * An empty city, or one equal to the current bean's city, returns the current bean; any other
     * city returns null.
     */
    @Override
    public WeatherBean getWeather(String city) {
        WeatherBean bean = getCurrentWeather();
        if (bean == null || city.isEmpty() || city.equals(bean.getCity().getCity())) {
            return bean;
        }
        return null;
    }

    @Override
    public int getWeatherIcon(String skycon) {
        // Type 1 and any type without its own case use the cloudy icon.
        switch (getWeatherType(skycon)) {
            case 0:
                return R.drawable.weather_clear;
            case 2:
                return R.drawable.weather_rain;
            case 3:
                return R.drawable.weather_snow;
            case 4:
                return R.drawable.weather_haze;
            default:
                return R.drawable.weather_cloudy;
        }
    }

    /**
     * 天气现象代码 -> 类型: 0晴 1云 2雨 3雪 4雾霾沙尘
     */
    @Override
    public int getWeatherType(String skycon) {
        if (skycon == null) {
            return 1;
        }
        // The order of the checks decides ties. A code containing both RAIN and SNOW is rain, and
        // e.g. PARTLY_CLOUDY_DAY matches nothing and gives 1.
        if (skycon.startsWith("CLEAR")) {
            return 0;
        }
        if (skycon.contains("RAIN")) {
            return 2;
        }
        if (skycon.contains("SNOW")) {
            return 3;
        }
        if (skycon.contains("HAZE") || skycon.contains("FOG") || skycon.contains("DUST") || skycon.contains("SAND")) {
            return 4;
        }
        return 1;
    }

    @Override
    public int getWeatherCode(int httpCode) {
        return httpCode == HttpURLConnection.HTTP_OK ? 0 : httpCode;
    }

    @Override
    public String getTipText(int sex) {
        WeatherBean bean = getCurrentWeather();
        if (bean == null) {
            return "";
        }
        // Temperature bands: below 10 is cold, 10 to 19 is mild, 20 and up is warm. For example,
        // 15 gives mild.
        if (bean.getTemp() < 10) {
            return BaseApplication.getContext().getString(R.string.weather_tip_cold);
        }
        return BaseApplication.getContext().getString(bean.getTemp() < 20 ? R.string.weather_tip_mild : R.string.weather_tip_warm);
    }

    @Override
    public String getUnitText(WeatherBean weatherBean) {
        return formatUnit(weatherBean.getTemp(), BaseApplication.getContext().getString(R.string.weather_temp_unit));
    }

    @Override
    public String getCityText(WeatherBean.CityBean cityBean) {
        return cityBean.getProvince() + cityBean.getCity();
    }

    @Override
    public String formatUnit(int value, String unit) {
        return value + unit;
    }

    @Override
    public String getAqiText(int aqi) {
        String[] levels = BaseApplication.getContext().getResources().getStringArray(R.array.weather_aqi_levels);
        // Example: aqi 120 fails the 50 and 100 limits and gives index 2; anything above 300 gives
        // 5. The array needs at least six entries.
        int index = aqi <= 50 ? 0 : aqi <= 100 ? 1 : aqi <= 150 ? 2 : aqi <= 200 ? 3 : aqi <= 300 ? 4 : 5;
        return levels[index];
    }

    @Override
    public void showWeather(Fragment fragment, String cachedWeather) {
        // Opens the detail page with request code 110, so the result comes back to this fragment.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), WeatherDetailActivity.class), 110);
    }
}
