/*
 * Builds the home header and keeps the style of the last one built in shared static state, which
 * isCooling reads. The cool time comes from ProviderStore.
 */
package com.special.home.card.headerview;

import androidx.fragment.app.FragmentActivity;

import com.special.home.provider.ProviderStore;

/**
 * 按首页风格创建头部; 记录当前头部类型 (降温类型为 122/124/126/127), 降温时间取自降温功能的记录
 */
public class HeaderViewFactory {

    /**
     * Written by create and read by isCooling; it stays 0 until create succeeds.
     */
    public static int currentType;

    public static NewMainHeaderView create(FragmentActivity activity, int style) {
        // A null activity returns null and leaves currentType as it was.
        if (activity == null) {
            return null;
        }
        currentType = style;
        return new NewMainHeaderView(activity);
    }

    public static boolean isCooling() {
        return currentType == 122 || currentType == 124 || currentType == 126 || currentType == 127;
    }

    public static long getLastCoolTime() {
        return ProviderStore.getInstance().getLastCoolTime();
    }

    /**
     * 5 × 60 × 1000 = 300000 ms, which is five minutes.
     */
    public static long getCoolingDuration() {
        return 5 * 60 * 1000L;
    }
}
