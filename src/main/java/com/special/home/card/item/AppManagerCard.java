/*
 * Builds the app-manager card in the home list. The constructor fills the title, subtitle, icon
 * and button text, and refresh reads the same subtitle resource again, so the text never varies.
 * Clicking opens an ARouter path and sends two reports, and exposure sends one. The card keeps no
 * red-dot state.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.home.report.ByteEventReport;
import com.special.home.report.SimpleEventReport;
import com.special.utils.ErrorLogger;

public class AppManagerCard extends BaseCard {
    private Context context;

    public AppManagerCard(Context c) {
        context = c;
        setTitle(c.getString(R.string.main_mgr_item_title));
        String desc = buildSubtitle();
        setSubtitle(desc);
        setIcon(R.drawable.icon_main_item_app_manager);
        setButtonText(StringDecoder.decrypt(""));
    }

    @Override
    public int getCardId() {
        return 7;
    }

    private String buildSubtitle() {
        return context.getString(R.string.main_mgr_item_desc);
    }

    @Override
    public void refresh() {
        String desc = buildSubtitle();
        setSubtitle(desc);
    }

    @Override
    public void onClick(Activity activity, View view) {
        ErrorLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        ARouter.getInstance().build(StringDecoder.decrypt("")).navigation();
        // Both reports run after navigation starts. The last value of the triple is fixed at 2
        // because this card has no red dot to report.
        SimpleEventReport.sendPair((byte) 21, (byte) 2);
        ByteEventReport.sendThree((byte) 2, (byte) 16,
                (byte) 2);
    }

    @Override
    public void onExpose() {
        SimpleEventReport.sendPair((byte) 21, (byte) 1);
        setExposed(true);
    }
}
