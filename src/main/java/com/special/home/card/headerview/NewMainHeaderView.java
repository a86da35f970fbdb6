/*
 * Home header view that switches between a normal and a cooling look. Each switch recolours the
 * header layout and an optional background view, swaps an optional title image, and tells a
 * listener which scrim drawable to use. scrimRes keeps the current scrim so a listener registered
 * later still gets it. Call the two setters for the optional views before switching state, or
 * those views are left out.
 */
package com.special.home.card.headerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.special.home.R;

/**
 * 首页头部: 扫帚图标, 提示文字和清理按钮; 普通/降温两种状态对应不同背景
 */
public class NewMainHeaderView extends RelativeLayout {

    private CoordinatorLayout headerBgView;
    private ImageView titleBgImageView;
    private ScrimChangeListener scrimChangeListener;
    /**
     * Starts on the blue scrim, which matches the normal state.
     */
    private int scrimRes = R.drawable.main_header_scrim_blue;

    public NewMainHeaderView(Context context) {
        super(context);
        inflate(context, R.layout.main_header_view, this);
    }

    public void setHeaderBgView(CoordinatorLayout headerBgView) {
        this.headerBgView = headerBgView;
    }

    public void setTitleBgImageView(ImageView titleBgImageView) {
        this.titleBgImageView = titleBgImageView;
    }

    /**
     * The listener must not be null. It is called at once with the current scrim, so it is in sync
     * before any state change.
     */
    public void setOnScrimChangeListener(ScrimChangeListener listener) {
        this.scrimChangeListener = listener;
        listener.onScrimChanged(scrimRes);
    }

    public void setOnJunkBtnClickListener(View.OnClickListener listener) {
        findViewById(R.id.header_junk_btn).setOnClickListener(listener);
    }

    public void setOnBroomClickListener(View.OnClickListener listener) {
        findViewById(R.id.ic_broom).setOnClickListener(listener);
    }

    public void setCoolingState(RelativeLayout headLayout) {
        applyState(headLayout, R.color.main_header_cooling, R.drawable.main_header_scrim_orange);
    }

    public void setNormalState(RelativeLayout headLayout) {
        applyState(headLayout, R.color.home_tab, R.drawable.main_header_scrim_blue);
    }

    /**
     * Applies the colour and scrim in one step. Both optional views are skipped while unset.
     * scrimRes is saved before the listener is told, so a listener registered later receives the
     * same value.
     */
    private void applyState(RelativeLayout headLayout, int colorRes, int scrim) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        headLayout.setBackgroundColor(color);
        if (headerBgView != null) {
            headerBgView.setBackgroundColor(color);
        }
        if (titleBgImageView != null) {
            titleBgImageView.setImageResource(scrim);
        }
        scrimRes = scrim;
        if (scrimChangeListener != null) {
            scrimChangeListener.onScrimChanged(scrim);
        }
    }
}
