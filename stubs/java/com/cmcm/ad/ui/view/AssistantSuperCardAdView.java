// Stand-in for the closed ad SDK's assistant card ad view (not served anywhere): the placeholder box with an
// optional button animation style, which the placeholder has no button for.
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.ui.view.base.AdView;

public class AssistantSuperCardAdView extends AdView {
    public AssistantSuperCardAdView(Context context, AdData ad) {
        super(context, ad);
    }

    public void setLottie(int style) {
    }
}
