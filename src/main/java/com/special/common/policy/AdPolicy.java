/*
 * Ad display checks read from system services through the application context: whether the screen
 * is interactive, whether the keyguard is locked, and the splash flag; randomInt draws a value
 * from a half-open range.
 */
package com.special.common.policy;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.special.base.application.BaseApplication;
import com.special.common.config.LaunchFlags;

import java.util.Random;

/**
 * 广告展示策略.
 */
public class AdPolicy {

    /**
     * @return 屏幕亮着(可交互), 可以展示广告
     */
    public static boolean isEnabled() {
        PowerManager manager = (PowerManager) BaseApplication.getContext().getSystemService(Context.POWER_SERVICE);
        return manager != null && manager.isInteractive();
    }

    /**
     * @return 锁屏中, 暂不弹广告
     */
    public static boolean isPopBlocked() {
        KeyguardManager manager = (KeyguardManager) BaseApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return manager != null && manager.isKeyguardLocked();
    }

    /**
     * @return 闪屏已交给主页(不再是活动的闪屏), 回到闪屏时应回主页
     */
    public static boolean shouldReturnToMain() {
        return !LaunchFlags.isSplashActive();
    }

    /**
     * @return [min, max) 内的随机数
     */
    public static int randomInt(int min, int max) {
        // max must be greater than min, since nextInt throws on a bound of zero or less; with min
        // 3 and max 8 the result is 3 to 7, and a new Random is created on every call.
        return min + new Random().nextInt(max - min);
    }
}
