// Part of the ad-layer stand-in (the app's wrapper over a closed ad SDK, not in the sources): the off-app open-screen
// ad. A load hands over the placeholder "AD" box on the main looper; once the box is on screen it reports shown and
// dismisses itself after 3 s as a splash ad does; a click reports clicked. A test makes the load fail through
// app.ads.AdLoader.failLoads. No network.
package app.splash;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ads.AdLoader;

import com.cmcm.ad.ui.view.PlaceholderBox;
import com.special.base.application.BaseApplication;

public class SplashAdManager {
    public interface AdLoadListener {
        void onAdError(int error);

        void onAdRequested();

        void onAdLoaded(View view);

        void onAdDismissed();

        void onAdExpired();
    }

    public interface AdEventListener {
        void onAdShown();

        void onAdFailed();

        void onAdClicked();

        void onAdSkipped();
    }

    private static final SplashAdManager instance = new SplashAdManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdLoadListener loadListener;
    private AdEventListener eventListener;
    private View adView;

    public static SplashAdManager getInstance() {
        return instance;
    }

    public View getAdView() {
        return adView;
    }

    public void setLoadListener(AdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setEventListener(AdEventListener listener) {
        this.eventListener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (AdLoader.failLoads) {
                    adView = null;
                    loadListener.onAdError(-1);
                    return;
                }
                adView = PlaceholderBox.create(BaseApplication.getContext());
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventListener != null) {
                            eventListener.onAdClicked();
                        }
                    }
                });
                adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        if (eventListener != null) {
                            eventListener.onAdShown();
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadListener.onAdDismissed();
                            }
                        }, 3000);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                loadListener.onAdLoaded(adView);
            }
        });
    }
}
