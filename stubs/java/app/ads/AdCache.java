// Part of the ad-layer stand-in (the app's wrapper over a closed ad SDK, not in the sources): keeps loaded ads that
// were not shown, hands a kept ad of the asked slots out first, and shows full-screen ads as a placeholder box with
// the word "AD" over the activity (a click or the box's close reports clicked/completed/closed). No network.
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.ui.view.PlaceholderBox;

import sdk.ad.fullscreen.api.AdRequest;
import sdk.ad.fullscreen.api.AdRequestCallback;
import sdk.ad.fullscreen.api.AdShowListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdCache {
    private static final AdCache instance = new AdCache();
    private final List<AdData> cachedAds = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AdCache getInstance() {
        return instance;
    }

    public AdData pickBest(AdData loadedAd, String[] slots) {
        List<String> slotList = Arrays.asList(slots);
        for (AdData cached : cachedAds) {
            if (slotList.contains(cached.getPlacementId())) {
                cachedAds.remove(cached);
                recycle(loadedAd);
                return cached;
            }
        }
        return loadedAd;
    }

    public AdData filter(AdData ad) {
        return ad;
    }

    public AdData validate(AdData ad, boolean changed) {
        return ad;
    }

    public void recycle(AdData ad) {
        if (ad != null) {
            cachedAds.add(ad);
        }
    }

    public int getCount() {
        return cachedAds.size();
    }

    public boolean isReady(String slot, boolean checkCache) {
        return false;
    }

    public void loadAd(WeakReference<? extends Activity> activityRef, final String slot, final AdRequestCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (AdLoader.failLoads) {
                    callback.onLoadFailed(-1, "no ad");
                } else {
                    callback.onLoaded(new AdRequest());
                }
            }
        });
    }

    public void showAd(WeakReference<? extends Activity> activityRef, AdRequest adRequest, final AdShowListener listener) {
        final Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || adRequest == null) {
            listener.onShowFailed(-1, "no activity");
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final TextView box = PlaceholderBox.create(activity);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked();
                listener.onCompleted();
                content.removeView(box);
                listener.onClosed();
            }
        });
        content.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onShown();
    }
}
