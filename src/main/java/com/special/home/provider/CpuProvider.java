/*
 * Cooling action: it kills background processes and records the cool time that HeaderViewFactory
 * reads.
 */
package com.special.home.provider;

import android.content.Context;

import com.special.connector.cpu.ICpuPovider;

public class CpuProvider implements ICpuPovider {
    @Override
    public void init(Context context) {
    }

    @Override
    public void launch(Context context, int from) {
        BoostProvider.killBackgroundProcesses(context);
        ProviderStore.getInstance().setLastCoolTime(System.currentTimeMillis());
    }
}
