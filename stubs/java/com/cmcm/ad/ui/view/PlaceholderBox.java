// Part of the ad SDK stand-in (closed ad SDK, not served anywhere): the solid box with the word "AD" that every
// stand-in ad shows in place of ad content.
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class PlaceholderBox {
    public static TextView create(Context context) {
        TextView box = new TextView(context);
        box.setText("AD");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.WHITE);
        box.setTextSize(24);
        box.setBackgroundColor(Color.rgb(0x5C, 0x6B, 0xC0));
        box.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        return box;
    }
}
