// Part of the ad-layer stand-in (the app's wrapper over a closed ad SDK, not in the sources). Every slot loads the
// plain placeholder ad (NativeAdWrapper, shown as a box with the word "AD"); results arrive on the main looper as the
// SDK delivered them. No network. A test makes every load fail by setting failLoads.
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.sdk.preload.AdPreloader;
import app.splash.AdLoadListener;

import com.cmcm.ad.data.source.provider.model.NativeAdWrapper;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdListener;
import com.cmcm.ad.interfaces.AdLoadError;
import com.cmcm.ad.ui.view.AdViewContract.ExtraProvider;
import com.cmcm.ad.ui.view.base.AdView;

import java.util.Collections;

public class AdLoader {
    public static boolean failLoads = false;

    private static final AdLoader instance = new AdLoader();
    private static final AdPreloader preloader = new AdPreloader();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AdLoader getInstance() {
        return instance;
    }

    public static AdPreloader getPreloader() {
        return preloader;
    }

    public static AdCache getFullScreenAdManager() {
        return AdCache.getInstance();
    }

    static AdLoadError loadError() {
        return new AdLoadError(-1, "no ad");
    }

    public void preload(final String slot, final AdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failLoads) {
                    if (listener != null) {
                        listener.onAdFailed(loadError());
                    }
                    return;
                }
                AdCache.getInstance().recycle(new NativeAdWrapper(slot));
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void requestAd(String slot, int type, int count, AdListener listener) {
        preload(slot, listener);
    }

    public AdData loadAd(final String slot, final AdLoadCallback callback, boolean cacheOnly, Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failLoads) {
                    callback.onFailed(loadError());
                } else {
                    callback.onLoaded(Collections.<AdData>singletonList(new NativeAdWrapper(slot)));
                }
            }
        });
        return null;
    }

    public void loadAd(final AdLoadListener listener, final String slot, int adType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(failLoads ? null : new NativeAdWrapper(slot));
            }
        });
    }

    public AdData reloadAd(String slot, boolean force) {
        return null;
    }

    public AdView createAdView(Context context, AdData ad, ExtraProvider extraProvider, Object options) {
        return ad == null ? null : new AdView(context, ad);
    }
}
