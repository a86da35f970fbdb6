/*
 * Spinner view: a ProgressBar forced into indeterminate mode at construction, so it animates
 * without any progress value.
 */
package com.special.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A waiting indicator that turns while it is shown. */
public class AnimationImageView extends ProgressBar {

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
