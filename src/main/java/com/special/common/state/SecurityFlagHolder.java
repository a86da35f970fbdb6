/*
 * Process-wide singleton with a volatile flag read by isEnabled; the flag starts false, and reset
 * puts it back to false.
 */
package com.special.common.state;

/**
 * 本进程内的安全提示标识.
 */
public class SecurityFlagHolder {

    public static final SecurityFlagHolder INSTANCE = new SecurityFlagHolder();

    private volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void reset() {
        enabled = false;
    }
}
