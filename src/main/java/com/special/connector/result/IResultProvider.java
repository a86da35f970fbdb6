/*
 * ARouter result module with a single prepare call.
 */
package com.special.connector.result;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IResultProvider extends IProvider {
    void prepare();
}
