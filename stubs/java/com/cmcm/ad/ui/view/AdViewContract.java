// Stand-in for the closed ad SDK's ad-view contract (not served anywhere): the extra-value hook a caller may pass
// to createAdView (the placeholder view has no parts that ask for extras).
package com.cmcm.ad.ui.view;

public interface AdViewContract {
    interface ExtraProvider {
        Object getExtra(Object... args);
    }
}
