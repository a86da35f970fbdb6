// Stand-in for the closed ad SDK's Tencent GDT splash listener (not served anywhere).
package com.cmcm.ad.third_ad.gdt;

public interface GdtSplashListener {
    void onAdTick(long millisUntilFinished);

    void onNoAd(int code, String msg);

    void onAdDismissed();

    void onAdPresent();

    void onAdClicked();

    void onAdExposure();
}
