/*
 * Tells a listener which drawable the collapsed title bar should use.
 */
package com.special.home.card.headerview;

/**
 * 首页头部状态变化时, 通知折叠后标题栏应使用的背景
 */
public interface ScrimChangeListener {
    void onScrimChanged(int drawableRes);
}
