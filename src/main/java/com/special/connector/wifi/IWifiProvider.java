/*
 * ARouter Wi-Fi module: opens Wi-Fi with a source, either plainly or with a mode.
 */
package com.special.connector.wifi;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IWifiProvider extends IProvider {
    void openWifi(int from);

    void openWifiWithMode(int from, int mode);
}
