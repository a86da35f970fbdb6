/*
 * Card list click callbacks: an item, the primary and secondary actions, and a per-position check
 * that can intercept a click.
 */
package com.special.home.card;

import android.view.View;

/**
 * 首页卡片列表的点击回调
 */
public interface CardClickListener {
    void onItemClick(View view, int position);

    void onPrimaryActionClick();

    void onSecondaryActionClick();

    boolean interceptClick(int position);
}
