// Stand-in for the closed ad SDK's ad-view operation listener (not served anywhere); operation 0 = click.
package com.cmcm.ad.interfaces;

import android.view.View;

public interface AdOperatorListener {
    void onAdOperate(int operation, View view, AdData ad);
}
