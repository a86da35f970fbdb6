/*
 * ARouter CPU module that launches its page with a source code.
 */
package com.special.connector.cpu;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICpuPovider extends IProvider {
    void launch(Context context, int from);
}
