// Stand-in for the GroMore (ByteDance mediation) SDK, not on Maven Central: a full-screen video ad. Loading delivers
// the placeholder (loaded, then cached) on the main looper; a test makes it fail through app.ads.AdLoader.failLoads.
// No network.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdLoader;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd {
    private final String adUnitId;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotFullVideo slot, final GMFullVideoAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AdLoader.failLoads) {
                    callback.onFullVideoLoadFail(new AdError(-1, "no ad"));
                    return;
                }
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            }
        });
    }
}
