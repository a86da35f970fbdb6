/*
 * Holds the display data and state of one home card; subclasses supply its id, refresh, click and
 * expose behaviour. BaseAdapter reads these fields to draw a row and calls onExpose and onClick.
 * StyleFactory copies getCardId into funcType once every card has been built.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.view.View;

/**
 * 首页功能卡片: 标题, 副标题, 图标, 按钮文字, 红点和曝光状态
 */
public abstract class BaseCard {
    private String title;
    private String subtitle;
    private int icon;
    private String buttonText;
    private boolean redDot;
    /**
     * BaseAdapter calls onExpose on each bind until this reads true, so subclasses must set it to
     * stop repeat exposure calls.
     */
    private boolean exposed;
    private int funcType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public boolean hasRedDot() {
        return redDot;
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
    }

    public boolean isExposed() {
        return exposed;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public int getFuncType() {
        return funcType;
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    /**
     * Defaults to true. A subclass can return false to hide the red dot even when redDot is set.
     */
    public boolean isBadgeEnabled() {
        return true;
    }

    public abstract int getCardId();

    public abstract void refresh();

    public abstract void onClick(Activity activity, View view);

    public abstract void onExpose();
}
