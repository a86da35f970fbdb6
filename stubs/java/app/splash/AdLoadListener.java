// Part of the ad-layer stand-in (the app's wrapper over a closed ad SDK, not in the sources): result of a single-ad
// load; a failed load delivers null.
package app.splash;

import com.cmcm.ad.interfaces.AdData;

public interface AdLoadListener {
    void onAdLoaded(AdData adData);
}
