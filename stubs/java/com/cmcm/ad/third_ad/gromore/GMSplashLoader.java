// Stand-in for the closed ad SDK's GroMore splash loader (not served anywhere): any slot loads the placeholder
// splash ad on the main looper; a test makes it fail through app.ads.AdLoader.failLoads. No network.
package com.cmcm.ad.third_ad.gromore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdLoader;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

public class GMSplashLoader {
    public void load(Activity activity, String slotId, final GMSplashListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AdLoader.failLoads) {
                    listener.onLoadFail(new AdError(-1, "no ad"));
                    return;
                }
                listener.onLoaded(new GMSplashAd(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismiss();
                    }
                }));
            }
        });
    }
}
