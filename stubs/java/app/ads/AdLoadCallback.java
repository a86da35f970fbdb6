// Part of the ad-layer stand-in (the app's wrapper over a closed ad SDK, not in the sources): result of a list load.
package app.ads;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdLoadError;

import java.util.List;

public interface AdLoadCallback {
    void onLoaded(List<AdData> ads);

    void onFailed(AdLoadError error);
}
