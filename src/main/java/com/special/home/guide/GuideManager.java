/*
 * Guide hooks: a choice callback and a clear method that does nothing.
 */
package com.special.home.guide;

/**
 * 首页新手引导: 引导页本身不在本工程内, 没有需要清除的引导状态
 */
public class GuideManager {

    public interface GuideCallback {
        void onGuideSelected(int choice);
    }

    public static void clear() {
    }
}
