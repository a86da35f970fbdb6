/*
 * Clears a logo ImageView's drawable and detaches the view from its parent; a null view is
 * ignored.
 */
package com.special.partner.logo;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 合作方标识: 页面销毁时把标识图从页面上移除
 */
public class PartnerLogoManager {

    public static void release(Activity activity, ImageView logoView) {
        if (logoView == null) {
            return;
        }
        logoView.setImageDrawable(null);
        // Only a ViewGroup parent can remove the view; a view with no parent stays as it is.
        if (logoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) logoView.getParent()).removeView(logoView);
        }
    }
}
