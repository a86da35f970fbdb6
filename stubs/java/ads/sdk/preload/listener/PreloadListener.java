// Part of the ad-layer stand-in (the app's wrapper over a closed ad SDK, not in the sources): commerce-ad preload result.
package ads.sdk.preload.listener;

public interface PreloadListener {
    void onFailed(int code, String message);

    void onLoaded(PreloadedAd preloadedAd);
}
