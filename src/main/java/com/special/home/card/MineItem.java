/*
 * Mutable row model for the Mine tab list: title, icon, type, background and whether the bottom
 * divider is hidden. A row built without calling setters has a null title, icon and background,
 * type 0 and hideBottomLine false.
 */
package com.special.home.card;

import android.graphics.drawable.Drawable;

/**
 * "我的"Tab列表中的一行
 */
public class MineItem {
    private String title;
    private Drawable icon;
    private int type;
    private Drawable background;
    private boolean hideBottomLine;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public boolean isHideBottomLine() {
        return hideBottomLine;
    }

    public void setHideBottomLine(boolean hideBottomLine) {
        this.hideBottomLine = hideBottomLine;
    }
}
