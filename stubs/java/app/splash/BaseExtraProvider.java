// Part of the ad-layer stand-in (the app's wrapper over a closed ad SDK, not in the sources): base of the extra-value
// hooks a caller passes to AdLoader.createAdView.
package app.splash;

import com.cmcm.ad.ui.view.AdViewContract.ExtraProvider;

public abstract class BaseExtraProvider implements ExtraProvider {
}
