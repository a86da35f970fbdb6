/*
 * Loads a full-screen video ad through the mediation SDK and reports the outcome to a
 * FullVideoListener. load stores the listener and requests an ad right away if the mediation
 * config has loaded. Otherwise it registers a callback that makes the request once the config
 * arrives. The request needs a live Activity from the weak reference given to setActivity, so
 * setActivity must come before load. Failures arrive as onError, a loaded ad as onLoaded with a
 * FullVideoAdWrapper, and caching as onCached.
 */
package app.ads.fullvideo;

import app.splash.FullVideoAdWrapper;

import app.ads.listener.FullVideoListener;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.cmcm.ad.mediation.MediationSlotOptions;

import java.lang.ref.WeakReference;

public class FullVideoAdLoader extends BaseFullVideoLoader {
    private final String mediaId;
    private final String placementId;
    private WeakReference<Activity> activityRef;
    private FullVideoListener listener;

    /**
     * Registered in load when the config is not ready yet, and also handed to each wrapper; its
     * configLoad just starts a request.
     */
    private final GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            requestFullVideo();
        }
    };

    public FullVideoAdLoader(String mediaId, String placementId) {
        this.mediaId = mediaId;
        this.placementId = placementId;
    }

    @Override
    public void setActivity(WeakReference<Activity> activity) {
        this.activityRef = activity;
    }

    @Override
    public void load(boolean sdkReady, int type, FullVideoListener listener) {
        this.listener = listener;
        // The mediation config must be loaded before an ad can be requested
        if (GMMediationAdSdk.configLoadSuccess()) {
            requestFullVideo();
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private void requestFullVideo() {
        // Both checks are needed: the reference may never have been set, or its Activity may
        // already have been collected.
        if (activityRef != null && activityRef.get() != null) {
            final GMFullVideoAd ad = new GMFullVideoAd(activityRef.get(), placementId);
            // The slot applies the per-network options from MediationSlotOptions, orientation 1
            // and bid notification.
            GMAdSlotFullVideo slot = new GMAdSlotFullVideo.Builder().setGMAdSlotGDTOption(MediationSlotOptions.gdtOption()).setGMAdSlotBaiduOption(MediationSlotOptions.baiduOption()).setOrientation(1).setBidNotify(true).build();
            ad.loadAd(slot, new GMFullVideoAdLoadCallback() {
                @Override
                public void onFullVideoLoadFail(@NonNull AdError adError) {
                    if (FullVideoAdLoader.this.listener != null) {
                        FullVideoAdLoader.this.listener.onError(adError.code, adError.message);
                    }
                }

                @Override
                public void onFullVideoAdLoad() {
                    FullVideoAdWrapper wrapper;
                    // The listener field is read when the callback fires, so a later load call
                    // that replaced it receives this result.
                    if (FullVideoAdLoader.this.listener != null) {
                        wrapper = new FullVideoAdWrapper(mediaId, placementId, 1, ad);
                        wrapper.setConfigCallback(configCallback);
                        FullVideoAdLoader.this.listener.onLoaded(wrapper);
                    }
                }

                @Override
                public void onFullVideoCached() {
                    if (FullVideoAdLoader.this.listener != null) {
                        FullVideoAdLoader.this.listener.onCached(null);
                    }
                }
            });
        } else if (this.listener != null) {
            // Without a live Activity no ad object is created, and the listener gets code 10015
            // instead.
            this.listener.onError(10015, "tt mt need context is Activity");
        }
    }

    @Override
    public byte getAdType() {
        return 6;
    }
}
