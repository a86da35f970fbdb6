package com.special.home.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iwangding.basis.IWangDing;
import com.iwangding.basis.util.BuildUtil;
import com.iwangding.ssmp_ext_view.WDSsmpActivity;
import com.ijinshan.cloudconfig.O00000Oo.O000000o_2;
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
        if (Build.VERSION.SDK_INT > 19)
        {
            try {
                IWangDing.initialize(O000000o_2.O00000o0(),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        BuildUtil.getDeviceId(O000000o_2.O00000o0()));
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.report(StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""));
            }
        }
    }

    @Override
    public void launch(Context context) {
        if (Build.VERSION.SDK_INT > 19)
        {
            context.startActivity(new Intent(context, WDSsmpActivity.class));
        }
    }
}
