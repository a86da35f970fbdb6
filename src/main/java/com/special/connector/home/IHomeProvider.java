/*
 * ARouter home module: opens the home page and reports whether the weather, weather-tip and
 * dress-tip features are on.
 */
package com.special.connector.home;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IHomeProvider extends IProvider {
    void openHome(Context context);

    boolean isWeatherEnabled();

    boolean isWeatherTipEnabled();

    boolean isDressTipEnabled();
}
