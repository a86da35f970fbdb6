/*
 * Scales and fades every child by how much of this layout is on screen. The check runs before each
 * frame through a pre-draw listener that is added on attach and removed on detach. The default
 * values of 1 leave the children unchanged until setScaleRange is called.
 */
package com.special.home.card.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 头部内容随可见高度缩放: 可见比例低于 startFraction 时, 子View缩小到 minScale, 透明度降到 minAlpha
 */
public class MainPageAutoScaleLayout extends FrameLayout {

    private float minScale = 1f;
    private float minAlpha = 1f;
    private float startFraction = 1f;
    private final Rect visibleRect = new Rect();

    /**
     * Returns true so the frame still draws after the new scale is applied.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            applyScale();
            return true;
        }
    };

    public MainPageAutoScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * minScale and minAlpha are the values reached when nothing is visible. startFraction is the
     * visible share at which the shrinking begins.
     */
    public void setScaleRange(float minScale, float minAlpha, float startFraction) {
        this.minScale = minScale;
        this.minAlpha = minAlpha;
        this.startFraction = startFraction;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    private void applyScale() {
        // With zero height, or nothing on screen, the children keep their last scale and alpha.
        if (getHeight() == 0 || !getLocalVisibleRect(visibleRect)) {
            return;
        }
        float fraction = (float) visibleRect.height() / getHeight();
        // Example: startFraction 0.5, 30 of 100 px visible, minScale 0.8. fraction = 0.3, progress
        // = 0.3 / 0.5 = 0.6, scale = 0.8 + 0.2 × 0.6 = 0.92. At 50 px or more visible, progress is
        // 1 and scale is 1.
        float progress = fraction >= startFraction ? 1f : fraction / startFraction;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(minScale + (1f - minScale) * progress);
            getChildAt(i).setScaleY(minScale + (1f - minScale) * progress);
            getChildAt(i).setAlpha(minAlpha + (1f - minAlpha) * progress);
        }
    }
}
