/*
 * Opens the home screen and reports whether the weather features are on.
 */
package com.special.home.provider;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.device.DeviceRomChecker;
import com.special.connector.home.IHomeProvider;
import com.special.connector.weather.IWeatherProvider;
import com.special.home.HomeActivity;

public class HomeProvider implements IHomeProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public void openHome(Context context) {
        // NEW_TASK lets a non-Activity context start the home screen.
        context.startActivity(new Intent(context, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public boolean isWeatherEnabled() {
        return DeviceRomChecker.isCleanStyle();
    }

    @Override
    public boolean isWeatherTipEnabled() {
        // Needs both the clean style and weather already cached; the provider is looked up through
        // ARouter on every call.
        return isWeatherEnabled()
                && ARouter.getInstance().navigation(IWeatherProvider.class).getCachedWeather() != null;
    }

    @Override
    public boolean isDressTipEnabled() {
        return isWeatherTipEnabled();
    }
}
