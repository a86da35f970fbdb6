/*
 * Each get makes a new checker around the given context; isReady asks PowerManager whether the
 * device is interactive and KeyguardManager whether the lock screen is up.
 */
package com.special.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/** Whether the device is in a state to show something: screen on and not locked. */
public final class StateChecker {
    private final Context context;

    private StateChecker(Context context) {
        this.context = context;
    }

    public static StateChecker get(Context context) {
        return new StateChecker(context);
    }

    public boolean isReady() {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing power service counts as not ready, while a missing keyguard service counts as
        // unlocked.
        return power != null && power.isInteractive() && (keyguard == null || !keyguard.isKeyguardLocked());
    }
}
