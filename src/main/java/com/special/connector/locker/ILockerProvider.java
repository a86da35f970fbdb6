/*
 * ARouter locker module: whether restart is allowed, and a pending byte value.
 */
package com.special.connector.locker;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ILockerProvider extends IProvider {
    boolean isAllowRestart();

    byte getPendingByte();
}
