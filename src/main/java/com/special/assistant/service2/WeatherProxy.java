/*
 * Gives the rest of the app one access point to the weather and lock-screen modules, which it
 * finds through ARouter service lookup. The single instance comes from SingletonHolder's
 * createInstance. Each method looks up its provider afresh on every call and then delegates to it.
 * requestWeather adds a step between the provider and the caller: a non-null result is saved and
 * recorded before the caller is told.
 */
package com.special.assistant.service2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.assistant.StringDecoder;
import com.special.base.application.BaseApplication;
import com.special.connector.locker.ILockerProvider;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;
import com.special.utils.SingletonHolder;

/**
 * 天气模块对外代理接口。
 *
 */
public class WeatherProxy {

    /**
     * Holds the one WeatherProxy; getInstance returns whatever it holds.
     */
    private static final SingletonHolder<WeatherProxy> holder = new SingletonHolder<WeatherProxy>() {
        @Override
        protected WeatherProxy createInstance() {
            return new WeatherProxy();
        }
    };

    public static WeatherProxy getInstance() {
        return holder.get();
    }

    /**
     * 获取缓存的天气数据
     */
    public WeatherBean getCachedWeather() {
        IWeatherProvider provider = ARouter.getInstance().navigation(IWeatherProvider.class);
        return provider.getCachedWeather();
    }

    /**
     * 获取实时天气数据
     */
    public WeatherBean getLiveWeather() {
        IWeatherProvider provider = ARouter.getInstance().navigation(IWeatherProvider.class);
        return provider.getLatestWeather();
    }

    /**
     * 获取天气数据的摘要
     */
    public WeatherBean getWeatherSummary() {
        IWeatherProvider provider = ARouter.getInstance().navigation(IWeatherProvider.class);
        return provider.getCurrentWeather();
    }

    /**
     * 获取城市的天气数据
     */
    public WeatherBean getWeatherForCity() {
        IWeatherProvider provider = ARouter.getInstance().navigation(IWeatherProvider.class);
        return provider.getWeather("");
    }

    /**
     *  根据天气类型获取类型值。
     */
    public int getWeatherCode(String weatherType) {
        IWeatherProvider provider = ARouter.getInstance().navigation(IWeatherProvider.class);
        return provider.getWeatherIcon(weatherType);
    }

    /**
     * The caller's callback may be null. A null bean from the provider is passed on as failure
     * code -1 with an empty message, and provider errors are forwarded with their own code and
     * message.
     */
    public void requestWeather(final WeatherCallback callback) {
        final IWeatherProvider provider = ARouter.getInstance().navigation(IWeatherProvider.class);
        provider.requestWeather(BaseApplication.getContext(), new WeatherCallback<WeatherBean>() {

            @Override
            public void onSuccess(WeatherBean weatherBean) {
                if (null != weatherBean) {
                    // Saving and recording happen before the caller is notified, and they happen
                    // even when the callback is null.
                    provider.saveWeather(weatherBean);
                    provider.recordWeather(weatherBean);
                    if (null != callback) {
                        callback.onSuccess(weatherBean);
                    }
                } else if (null != callback) {
                    callback.onFailure(-1, "");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (null != callback) {
                    callback.onFailure(errorCode, msg);
                }
            }
        });
    }

    /**
     * 锁屏是否开启
     */
    public boolean isLockerOn() {
        ILockerProvider provider = ARouter.getInstance().navigation(ILockerProvider.class);
        return provider.isAllowRestart();
    }

    /**
     * 获取锁屏状态
     */
    public byte getLockerState() {
        ILockerProvider provider = ARouter.getInstance().navigation(ILockerProvider.class);
        return provider.getPendingByte();
    }

    /**
     * 获取text格式的天气数据
     */
    public void requestWeatherText(WeatherCallback<String> callback) {
        // When ARouter finds no weather provider, nothing is requested and the callback is never
        // called.
        IWeatherProvider provider = ARouter.getInstance().navigation(IWeatherProvider.class);
        if (null != provider) {
            provider.requestWeatherText(callback);
        }
    }
}
