// Part of the ad-layer stand-in (the app's wrapper over a closed ad SDK, not in the sources): preloads a commerce ad
// (the placeholder) for a later show; a test makes it fail through AdLoader.failLoads. No network.
package ads.sdk.preload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import ads.sdk.preload.listener.PreloadListener;
import ads.sdk.preload.listener.PreloadedAd;
import app.ads.AdLoader;

import java.lang.ref.WeakReference;

public class AdPreloader {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadCommerceAd(WeakReference<? extends Activity> activityRef, final String adId, final PreloadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (AdLoader.failLoads) {
                    listener.onFailed(-1, "no ad");
                } else {
                    listener.onLoaded(new PreloadedAd());
                }
            }
        });
    }
}
