// Stand-in for the GroMore (ByteDance mediation) SDK's loaded splash ad, not on Maven Central: shows the placeholder
// "AD" box in the given container, reports it shown, and dismisses itself after 3 s as a splash ad does.
package com.bytedance.msdk.api.v2.ad.splash;

import android.view.ViewGroup;

import com.cmcm.ad.ui.view.PlaceholderBox;

public class GMSplashAd {
    private final Runnable onShown;
    private final Runnable onDismissed;

    public GMSplashAd(Runnable onShown, Runnable onDismissed) {
        this.onShown = onShown;
        this.onDismissed = onDismissed;
    }

    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(PlaceholderBox.create(container.getContext()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onShown.run();
        container.postDelayed(onDismissed, 3000);
    }
}
