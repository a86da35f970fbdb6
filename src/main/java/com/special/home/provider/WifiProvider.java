/*
 * Opens the system Wi-Fi settings screen for every request; init does nothing, and neither the
 * source nor the mode changes what is shown.
 */
package com.special.home.provider;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.special.base.application.BaseApplication;
import com.special.connector.wifi.IWifiProvider;

public class WifiProvider implements IWifiProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void openWifi(int from) {
        // The application context is not an Activity, so the new-task flag is needed for
        // startActivity to launch from it.
        BaseApplication.getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void openWifiWithMode(int from, int mode) {
        openWifi(from);
    }
}
