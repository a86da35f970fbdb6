/*
 * Callbacks from a news view when its scroll state changes and when it is dismissed.
 */
package com.special.common.interfaces.news;

/**
 * 资讯视图回调.
 */
public interface NewsListener {

    void onNewsScrolled(int state);

    void onNewsDismissed();
}
