// Stand-in for the closed ad SDK's ad item (not served anywhere): the members the app calls on a loaded ad.
package com.cmcm.ad.interfaces;

public interface AdData {
    String getPlacementId();

    String getSourceName();

    String getTitle();

    int getAdType();

    void setShowScene(int scene);
}
