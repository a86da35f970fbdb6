/*
 * Process-wide singleton that holds one volatile flag; reset clears it to false.
 */
package com.special.common.state;

/**
 * 本进程内的状态, 主页销毁时复位.
 */
public class ConsentStatus {

    public static final ConsentStatus INSTANCE = new ConsentStatus();

    private volatile boolean set;

    public void reset() {
        set = false;
    }
}
