// Stand-in for the closed ad SDK's rendered ad view (not served anywhere): a solid box with the word "AD" that
// reports a click as operation 0 to the AdOperatorListener, so the app's display code runs without an ad network.
package com.cmcm.ad.ui.view.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdOperatorListener;
import com.cmcm.ad.ui.view.PlaceholderBox;

public class AdView {
    private final TextView view;
    private AdOperatorListener operatorListener;

    public AdView(Context context, final AdData ad) {
        view = PlaceholderBox.create(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatorListener != null) {
                    operatorListener.onAdOperate(0, v, ad);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setAdOperatorListener(AdOperatorListener listener) {
        this.operatorListener = listener;
    }

    public void render() {
        view.setVisibility(View.VISIBLE);
    }
}
