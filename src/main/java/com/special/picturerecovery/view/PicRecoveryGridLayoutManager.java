/*
 * GridLayoutManager with the given span count and the base class's default vertical orientation;
 * it adds nothing of its own.
 */
package com.special.picturerecovery.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class PicRecoveryGridLayoutManager extends GridLayoutManager {
    public PicRecoveryGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
