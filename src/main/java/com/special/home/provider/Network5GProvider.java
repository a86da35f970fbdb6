/*
 * Registered with ARouter at /home/Network5G as the INetProvider that initializes a third-party
 * network measurement SDK and opens its activity. Both steps run only above KITKAT (API 19), so on
 * older devices openNetMeasure does nothing.
 */
package com.special.home.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iwangding.basis.IWangDing;
import com.iwangding.basis.util.BuildUtil;
import com.iwangding.ssmp_ext_view.WDSsmpActivity;
import com.special.base.application.BaseApplication;
import com.special.connector.network.INetProvider;
import com.special.home.StringDecoder;
import com.special.utils.ErrorLogger;

@Route(path = "/home/Network5G")
public class Network5GProvider implements INetProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void initSdk() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
        {
            try {
                // Any exception from initialization is caught, printed and logged, so
                // openNetMeasure still goes on to launch.
                IWangDing.initialize(BaseApplication.getContext(),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        BuildUtil.getDeviceId(BaseApplication.getContext()));
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.error(StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""));
            }
        }
    }

    @Override
    public void launch(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
        {
            context.startActivity(new Intent(context, WDSsmpActivity.class));
        }
    }

    @Override
    public void openNetMeasure(Context context) {
        // Initializes the SDK on every call, just before launching its activity.
        initSdk();
        launch(context);
    }
}
