// Part of the ad-layer stand-in (the app's wrapper over the GroMore SDK, not in the sources): a loaded full-screen
// video ad with its ids and the config callback to re-request it.
package app.splash;

import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;

public class FullVideoAdWrapper {
    private final String mediaId;
    private final String placementId;
    private final int type;
    private final GMFullVideoAd ad;
    private GMSettingConfigCallback configCallback;

    public FullVideoAdWrapper(String mediaId, String placementId, int type, GMFullVideoAd ad) {
        this.mediaId = mediaId;
        this.placementId = placementId;
        this.type = type;
        this.ad = ad;
    }

    public void setConfigCallback(GMSettingConfigCallback configCallback) {
        this.configCallback = configCallback;
    }
}
