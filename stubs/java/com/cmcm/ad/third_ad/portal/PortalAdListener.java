// Stand-in for the closed ad SDK's portal (own-network) splash listener (not served anywhere).
package com.cmcm.ad.third_ad.portal;

import android.view.View;

public interface PortalAdListener {
    void onError(int error);

    void onNoAd();

    void onAdLoaded(View view);

    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();

    void onRenderFail();

    void onAdFinish();
}
