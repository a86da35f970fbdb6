// Stand-in for the closed ad SDK's GroMore splash listener (not served anywhere).
package com.cmcm.ad.third_ad.gromore;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

public interface GMSplashListener {
    void onLoaded(GMSplashAd splashAd);

    void onShowFail(String errorMessage);

    void onLoadFail(AdError adError);

    void onLoadTimeout();

    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdDismiss();
}
