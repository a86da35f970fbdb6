/*
 * ARouter network module: SDK setup, launching its page, and opening network measurement.
 */
package com.special.connector.network;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface INetProvider extends IProvider {
    void initSdk();

    void launch(Context context);

    void openNetMeasure(Context context);
}
