/*
 * ARouter popup tool with a single initialization call.
 */
package com.special.connector.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPopupToolService extends IProvider {
    void init();
}
