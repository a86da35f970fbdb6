// Stand-in for the closed ad SDK's AdOutsideResultView (not served anywhere): an ad layout with an optional button
// animation. The placeholder ad never renders this layout, so setLottie has nothing to animate.
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOutsideResultView extends FrameLayout {
    public AdOutsideResultView(Context context) {
        super(context);
    }

    public void setLottie(int style) {
    }
}
