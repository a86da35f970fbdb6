/*
 * Stand-in for ARouter's IProvider: a service found by its interface type (see ARouter.navigation(Class)).
 */
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
