// Part of the ad-layer stand-in (the app's wrapper over a closed ad SDK, not in the sources): a preloaded commerce ad.
package ads.sdk.preload.listener;

public class PreloadedAd {
}
