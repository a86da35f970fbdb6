/*
 * Base for home tabs: subclasses supply a title, selected and unselected icons and a position, and
 * are told when tab switching shows or hides them.
 */
package com.special.home.card;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 首页各Tab的Fragment基类: Tab的标题/图标/位置, 以及Tab切换时的可见通知
 */
public abstract class BaseMainFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set in onAttach, so it is null before the fragment is attached.
        this.context = context;
    }

    public abstract void onVisibleChanged(boolean visible);

    public abstract String getTitle();

    public abstract Drawable getSelectedIcon();

    public abstract Drawable getUnselectedIcon();

    public abstract int getPosition();
}
