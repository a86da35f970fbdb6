// Stand-in for the closed ad SDK's native ad item (not served anywhere): the plain placeholder ad that every
// slot loads in this build. It holds no network data (nativeData stays null) and no ad text.
package com.cmcm.ad.data.source.provider.model;

import com.cmcm.ad.interfaces.AdData;

public class NativeAdWrapper implements AdData {
    public static class AdHolder {
        public Object nativeData;
    }

    private final String placementId;
    private final AdHolder adHolder = new AdHolder();
    private int showScene;

    public NativeAdWrapper(String placementId) {
        this.placementId = placementId;
    }

    public AdHolder getAdHolder() {
        return adHolder;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String getSourceName() {
        return "placeholder";
    }

    @Override
    public String getTitle() {
        return "AD";
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public void setShowScene(int scene) {
        this.showScene = scene;
    }
}
