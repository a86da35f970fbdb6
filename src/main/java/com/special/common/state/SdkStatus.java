/*
 * Process-wide singleton whose volatile flag reset sets back to false.
 */
package com.special.common.state;

/**
 * 本进程内的状态, 主页销毁时复位.
 */
public class SdkStatus {

    public static final SdkStatus INSTANCE = new SdkStatus();

    private volatile boolean set;

    public void reset() {
        set = false;
    }
}
