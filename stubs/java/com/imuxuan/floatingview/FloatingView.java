// Stand-in for com.imuxuan:floatingview (EnFloatingView), which is not served on Maven Central.
// Keeps one floating view and puts it on top of the content of the activity it is attached to.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingView {

    private static final FloatingView INSTANCE = new FloatingView();

    private FloatingMagnetView customView;
    private FloatingMagnetView view;
    private ViewGroup.LayoutParams layoutParams;
    private FrameLayout container;

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView customView(FloatingMagnetView view) {
        this.customView = view;
        return this;
    }

    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        this.layoutParams = params;
        if (view != null) {
            view.setLayoutParams(params);
        }
        return this;
    }

    public FloatingView add() {
        if (view == null && customView != null) {
            view = customView;
            if (layoutParams != null) {
                view.setLayoutParams(layoutParams);
            }
        }
        return this;
    }

    public FloatingMagnetView getView() {
        return view;
    }

    public FloatingView attach(Activity activity) {
        if (activity == null || view == null) {
            return this;
        }
        FrameLayout content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content == null || view.getParent() == content) {
            return this;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Only the width and height of the given params are kept here: gravity and margins are
        // always replaced by bottom-end and a bottom margin of a quarter of the screen height,
        // unlike the library, which adds the view with the params it was given.
        FrameLayout.LayoutParams params = layoutParams != null
                ? new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.bottomMargin = content.getResources().getDisplayMetrics().heightPixels / 4;
        content.addView(view, params);
        container = content;
        return this;
    }

    public FloatingView detach(Activity activity) {
        if (view != null && container != null && view.getParent() == container) {
            container.removeView(view);
        }
        container = null;
        return this;
    }

    public FloatingView remove() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        customView = null;
        container = null;
        return this;
    }
}
