// Stand-in for the closed ad SDK's single-load listener (not served anywhere).
package com.cmcm.ad.interfaces;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(AdLoadError error);
}
