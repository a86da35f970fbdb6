/*
 * Central entry point for opening other modules' pages and services through ARouter, shared as the
 * single instance SingletonHolder hands out. Most methods build a route, attach an int extra and
 * FLAG_ACTIVITY_NEW_TASK, and call navigation() without a context, so the new task flag is what
 * lets the activity start outside an activity context. The other methods fetch a provider
 * interface from ARouter and call into it, and the weather provider is kept in a field after its
 * first lookup.
 */
package com.special.home.provider;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.clean.ICleanProvider;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.wifi.IWifiProvider;
import com.special.home.StringDecoder;
import com.special.utils.SingletonHolder;

/**
 * 页面跳转类
 */

public class HomeNavigator{

    /**
     * createInstance supplies the object that SingletonHolder returns from get().
     */
    private static final SingletonHolder<HomeNavigator> holder =
            new SingletonHolder<HomeNavigator>(){
        @Override
        protected HomeNavigator createInstance() {
            return new HomeNavigator();
        }
    };

    public static HomeNavigator getInstance()
    {
        return holder.get();
    }

    /**
     * Set on the first call to showWeather and looked up again only while it is still null.
     */
    IWeatherProvider weatherProvider;

    public void showWeather(Fragment fragment, String cachedWeather)
    {
        if (weatherProvider == null)
        {
            weatherProvider = ARouter.getInstance().navigation(IWeatherProvider.class);
        }
        weatherProvider.showWeather(fragment, cachedWeather);
    }

    public void openPrivacySecurity()
    {
        ARouter.getInstance().build(
                StringDecoder.decrypt(""))
                .withInt(StringDecoder.decrypt(""),
                        3)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    public void openWifiScan()
    {
        // Looked up on every call, and the call does nothing when the lookup returns null.
        IWifiProvider wifiProvider = ARouter.getInstance().navigation(IWifiProvider.class);
        if (wifiProvider != null)
        {
            wifiProvider.openWifi(3);
        }
    }

    public void openWifiSecurity()
    {
        IWifiProvider wifiProvider = ARouter.getInstance().navigation(IWifiProvider.class);
        if (wifiProvider != null)
        {
            // Passes 3 with a mode argument of 2, while openWifiDetail passes the same 3 with mode
            // 1.
            wifiProvider.openWifiWithMode(3,2);
        }
    }

    public void openWifiDetail()
    {
        IWifiProvider wifiProvider = ARouter.getInstance().navigation(IWifiProvider.class);
        if (wifiProvider != null)
        {
            wifiProvider.openWifiWithMode(3,1);
        }
    }

    public void openPhotoManager()
    {
        ARouter.getInstance().build(
                StringDecoder.decrypt(""))
                .withInt(StringDecoder.decrypt(""),
                        1)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();

    }

    public void openSecondPageWithValue1()
    {
        ARouter.getInstance().build(
                StringDecoder.decrypt(""))
                .withInt(StringDecoder.decrypt(""),
                        1)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();

    }

    /**
     * Same route shape as the fixed-value methods above, with the int extra supplied by the
     * caller.
     */
    public void openPage(int page){
        ARouter.getInstance().build(
                StringDecoder.decrypt(""))
                .withInt(StringDecoder.decrypt(""),
                        page)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    public void openCleanPage()
    {
        // Sends 100 as the int extra, the same route and value as openSecondaryPage.
        ARouter.getInstance().build(
                StringDecoder.decrypt(""))
                .withInt(StringDecoder.decrypt(""),
                        100)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    public void openSecondaryPage(){
        ARouter.getInstance().build(
                StringDecoder.decrypt(""))
                .withInt(StringDecoder.decrypt(""),
                        100)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    public void runClean(Context context){
        ICleanProvider cleanProvider = ARouter.getInstance().navigation(ICleanProvider.class);
        cleanProvider.clean(context);
    }
}
