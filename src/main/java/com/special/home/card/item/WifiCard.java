/*
 * Builds the Wi-Fi scan card. While red-dot slot 6 is enabled and unclicked, its subtitle switches
 * to a second fixed string with a red dot. Clicking opens the Wi-Fi scan through HomeNavigator,
 * then sends reports.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.special.common.reddot.CardFlagStore;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.home.provider.HomeNavigator;
import com.special.home.report.ByteEventReport;
import com.special.home.report.SimpleEventReport;
import com.special.utils.ErrorLogger;

public class WifiCard extends BaseCard {
    Context context;

    public WifiCard(Context c) {
        context = c;
        setTitle(c.getString(R.string.main_wifi_acc_clean_item_title));
        String subtitle = buildSubtitle();
        setSubtitle(subtitle);
        setIcon(R.drawable.icon_main_item_wifi);
        setButtonText(c.getString(R.string.main_wifi_acc_clean_item_button));
    }

    @Override
    public int getCardId() {
        return 8;
    }

    private String buildSubtitle() {
        setRedDot(false);
        String title = context.getString(R.string.main_wifi_acc_clean_item_title_sub_0);
        // The dot persists across refreshes until slot 6 is clicked, and slot 6 is marked shown
        // again each time the dot is raised.
        if (!CardFlagStore.isRedDotEnabled(6)) {
        } else if (!CardFlagStore.isRedDotClicked(6)) {
            setRedDot(true);
            title = context.getString(R.string.main_wifi_acc_clean_item_title_sub_1);
            CardFlagStore.markRedDotShown(6);
        }
        return title;
    }

    @Override
    public void refresh() {
        String subtitle = buildSubtitle();
        setSubtitle(subtitle);
    }

    @Override
    public void onClick(Activity activity, View view) {
        ErrorLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        // Navigation runs before the reports here, the reverse of the order in the photo and
        // privacy cards.
        HomeNavigator.getInstance().openWifiScan();
        SimpleEventReport.sendPair((byte) 10, (byte) 2);
        // The third value is 1 while slot 6 is the current unclicked dot, otherwise 2.
        ByteEventReport.sendThree((byte) 2, (byte) 8,
                CardFlagStore.getCurrentRedDot(6) == 6 && !CardFlagStore.isRedDotClicked(6) ? (byte) 1 : (byte) 2);
    }

    @Override
    public void onExpose() {
        SimpleEventReport.sendPair((byte) 10, (byte) 1);
        setExposed(true);
    }
}
