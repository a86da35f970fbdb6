/*
 * ARouter clean module: runs a clean and reports the cleanable size.
 */
package com.special.connector.clean;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICleanProvider extends IProvider {
    void clean(Context context);

    long getCleanableSize();
}
