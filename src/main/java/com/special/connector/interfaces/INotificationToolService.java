/*
 * ARouter notification tool whose single call refreshes it.
 */
package com.special.connector.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface INotificationToolService extends IProvider {
    void refresh();
}
