/*
 * Process-wide singleton with one volatile flag, so a value written on one thread is seen by reads
 * on other threads.
 */
package com.special.common.state;

/**
 * 本进程内的奖励展示标识.
 */
public class PrivacyFlagHolder {

    public static final PrivacyFlagHolder INSTANCE = new PrivacyFlagHolder();

    private volatile boolean flag;

    public boolean isEnabled() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
