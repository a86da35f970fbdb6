// Stand-in for the closed ad SDK's Tencent GDT splash ad (not served anywhere): creating it loads and shows the
// placeholder "AD" box in the container, ticks each second and dismisses after 3 s; a click reports onAdClicked.
// A test makes it fail through app.ads.AdLoader.failLoads. No network.
package com.cmcm.ad.third_ad.gdt;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.AdLoader;

import com.cmcm.ad.ui.view.PlaceholderBox;

public class GdtSplashAd {
    public GdtSplashAd(Activity activity, final FrameLayout container, final GdtSplashListener listener) {
        container.post(new Runnable() {
            @Override
            public void run() {
                if (AdLoader.failLoads) {
                    listener.onNoAd(-1, "no ad");
                    return;
                }
                View box = PlaceholderBox.create(container.getContext());
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                });
                container.removeAllViews();
                container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
                listener.onAdExposure();
                new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        listener.onAdTick(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        listener.onAdDismissed();
                    }
                }.start();
            }
        });
    }
}
