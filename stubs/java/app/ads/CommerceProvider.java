// Part of the ad-layer stand-in: implements ICommerceProvider, the commerce-ad module (a separate closed module that
// is not in the sources). Preloading a slot loads the placeholder ad through the stand-in AdLoader and marks the slot
// ready; showing takes the ready ad (the module showed it in its own screen, which does not exist here) and reports
// the show finished. No network.
package app.ads;

import android.content.Context;

import com.cmcm.ad.interfaces.AdListener;
import com.cmcm.ad.interfaces.AdLoadError;
import com.special.connector.commerce.CommerceCallback;
import com.special.connector.commerce.ICommerceProvider;

import java.util.HashSet;
import java.util.Set;

public class CommerceProvider implements ICommerceProvider {
    private final Set<String> readySlots = new HashSet<>();

    @Override
    public void init(Context context) {
    }

    @Override
    public String getPosid(int index) {
        return "slot_commerce_" + index;
    }

    @Override
    public int getAdStatus(String posid) {
        return readySlots.contains(posid) ? 1 : 0;
    }

    @Override
    public void showAd(int index, boolean force, int from, int scene, CommerceCallback callback) {
        readySlots.remove(getPosid(index));
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public String getFullScreenPosid() {
        return "slot_commerce_full_screen";
    }

    @Override
    public String getAdId() {
        return "slot_commerce";
    }

    @Override
    public void preload(int index, final CommerceCallback callback) {
        final String posid = getPosid(index);
        AdLoader.getInstance().preload(posid, new AdListener() {
            @Override
            public void onAdLoaded() {
                readySlots.add(posid);
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onAdFailed(AdLoadError error) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}
