/*
 * Hides or shows the whole content view around full-screen ads; INVISIBLE keeps the layout in
 * place, so the content reappears unchanged.
 */
package com.special.base.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * 页面基类.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * @return 页面内容是否应显示
     */
    protected boolean shouldShowContent() {
        return true;
    }

    /**
     * 全屏广告盖住页面时, 按需隐藏页面内容.
     */
    public void onFullScreenAdShown(boolean showContent) {
        // Both hooks behave the same way, so only the argument decides the visibility.
        findViewById(android.R.id.content).setVisibility(showContent ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 全屏广告关闭后, 按需恢复页面内容.
     */
    public void onFullScreenAdClosed(boolean showContent) {
        findViewById(android.R.id.content).setVisibility(showContent ? View.VISIBLE : View.INVISIBLE);
    }
}
