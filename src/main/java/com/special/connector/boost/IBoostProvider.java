/*
 * ARouter boost module: launch with a source code, plus last scan time, last boost time and
 * process count.
 */
package com.special.connector.boost;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IBoostProvider extends IProvider {
    void launch(Context context, int from);

    long getLastScanTime();

    long getLastBoostTime();

    int getProcessCount();
}
