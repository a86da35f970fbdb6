/*
 * Builds the privacy-security card, whose badge follows SecurityFlagHolder. While red-dot slot 7
 * is enabled and unclicked, the subtitle switches to a second fixed string with a red dot.
 * Clicking logs, sends reports and opens the screen through HomeNavigator.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.special.common.state.SecurityFlagHolder;
import com.special.common.reddot.CardFlagStore;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.home.provider.HomeNavigator;
import com.special.home.report.ByteEventReport;
import com.special.home.report.SimpleEventReport;
import com.special.utils.ErrorLogger;

public class PrivacySecurityCard extends BaseCard {
    Context context;

    public PrivacySecurityCard(Context c) {
        context = c;
        setTitle(c.getString(R.string.main_privacy_security_item_title));
        String subtitle = buildSubtitle();
        setSubtitle(subtitle);
        setIcon(R.drawable.icon_main_item_privacy_security);
        setButtonText(c.getString(R.string.main_privacy_security_item_button));
    }

    @Override
    public int getCardId() {
        // The card id 4 differs from its red-dot slot 7, and both numbers appear in the click
        // report.
        return 4;
    }

    @Override
    public boolean isBadgeEnabled() {
        return SecurityFlagHolder.INSTANCE.isEnabled();
    }

    private String buildSubtitle() {
        setRedDot(false);
        String subtitle = context.getString(R.string.main_privacy_security_item_title_sub_0);
        // Only the clicked flag ends the dot; marking it shown does not, so each refresh before
        // the click keeps it on.
        if (!CardFlagStore.isRedDotEnabled(7)) {
        } else if (!CardFlagStore.isRedDotClicked(7)) {
            setRedDot(true);
            subtitle = context.getString(R.string.main_privacy_security_item_title_sub_1);
            CardFlagStore.markRedDotShown(7);
        }
        return subtitle;
    }

    @Override
    public void refresh() {
        String subtitle = buildSubtitle();
        setSubtitle(subtitle);
    }

    @Override
    public void onClick(Activity activity, View view) {
        ErrorLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        openPrivacySecurity();
    }

    private void openPrivacySecurity() {
        SimpleEventReport.sendPair((byte) 15, (byte) 2);
        // Reports are sent before navigation. The third value is 1 while slot 7 is the current
        // unclicked dot, otherwise 2.
        ByteEventReport.sendThree((byte) 2, (byte) 4,
                CardFlagStore.getCurrentRedDot(7) == 7 && !CardFlagStore.isRedDotClicked(7) ? (byte) 1 : (byte) 2);
        HomeNavigator.getInstance().openPrivacySecurity();
    }

    @Override
    public void onExpose() {
        SimpleEventReport.sendPair((byte) 15, (byte) 1);
        setExposed(true);
    }
}
