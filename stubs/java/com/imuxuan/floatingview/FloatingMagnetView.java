// Stand-in for com.imuxuan:floatingview (EnFloatingView), which is not served on Maven Central.
// The container of the floating view that HomeActivity fills with its floating ad.
package com.imuxuan.floatingview;

import android.content.Context;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {
    public FloatingMagnetView(Context context) {
        super(context);
    }
}
