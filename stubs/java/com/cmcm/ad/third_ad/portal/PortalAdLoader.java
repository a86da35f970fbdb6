// Stand-in for the closed ad SDK's portal (own-network) splash loader (not served anywhere): a load hands the
// listener the placeholder "AD" box as the ad view on the main looper; once the box is on screen it reports shown and
// ends after 3 s as a splash ad does; a click reports onAdClick. A test makes it fail through
// app.ads.AdLoader.failLoads. No network.
package com.cmcm.ad.third_ad.portal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ads.AdLoader;

import com.cmcm.ad.ui.view.PlaceholderBox;
import com.special.base.application.BaseApplication;

public class PortalAdLoader {
    private static final PortalAdLoader instance = new PortalAdLoader();
    private PortalAdListener listener;

    public static PortalAdLoader getInstance() {
        return instance;
    }

    public void setListener(PortalAdListener listener) {
        this.listener = listener;
    }

    public void load(String position) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (AdLoader.failLoads) {
                    listener.onNoAd();
                } else {
                    listener.onAdLoaded(createAdView());
                }
            }
        });
    }

    private View createAdView() {
        View box = PlaceholderBox.create(BaseApplication.getContext());
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        box.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onAdShow();
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }
                }, 3000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return box;
    }
}
