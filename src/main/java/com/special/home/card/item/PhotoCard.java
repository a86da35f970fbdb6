/*
 * Builds the photo-manager card, whose badge follows PrivacyFlagHolder. While red-dot slot 8 is
 * enabled and unclicked, its subtitle shows a randomly generated photo count with a red dot.
 * Clicking logs, sends reports and opens the photo manager through HomeNavigator.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.special.common.state.PrivacyFlagHolder;
import com.special.common.reddot.CardFlagStore;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.home.provider.HomeNavigator;
import com.special.home.report.ByteEventReport;
import com.special.home.report.SimpleEventReport;
import com.special.utils.ErrorLogger;

import java.util.Random;

public class PhotoCard extends BaseCard {
    Context context;

    public PhotoCard(final Context c) {
        context = c;
        setTitle(c.getString(R.string.main_photo_item_title));
        String subtitle = buildSubtitle();
        setSubtitle(subtitle);
        setIcon(R.drawable.icon_main_item_photo);
        setButtonText(c.getString(R.string.main_photo_item_button));
    }

    @Override
    public int getCardId() {
        return 5;
    }

    @Override
    public boolean isBadgeEnabled() {
        return PrivacyFlagHolder.INSTANCE.isEnabled();
    }

    private String buildSubtitle() {
        setRedDot(false);
        String title = context.getString(R.string.main_photo_item_title_sub_0);
        // This checks only the clicked flag, not whether the dot was shown. So every refresh
        // before the click keeps the dot, draws a new count and marks slot 8 shown again.
        if (!CardFlagStore.isRedDotEnabled(8)) {
        } else if (!CardFlagStore.isRedDotClicked(8)) {
            setRedDot(true);
            title = context.getString(R.string.main_photo_item_title_sub_1, buildRandomPhotoCount());
            CardFlagStore.markRedDotShown(8);
        }
        return title;
    }

    private String buildRandomPhotoCount() {
        // nextInt(400) gives 0..399 and modulo 201 folds it to 0..200, so the count is 200..400.
        // For example, 350 % 201 = 149 gives 349.
        return String.valueOf(new Random().nextInt(400) % 201 + 200) ;
    }

    @Override
    public void refresh() {
        String subtitle = buildSubtitle();
        setSubtitle(subtitle);
    }

    @Override
    public void onClick(Activity activity, View view) {
        ErrorLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        openPhotoManager();
    }

    private void openPhotoManager() {
        SimpleEventReport.sendPair((byte) 14, (byte) 2);
        // The third value is 1 while slot 8 is the current unclicked dot, otherwise 2.
        ByteEventReport.sendThree((byte) 2, (byte) 5,
                CardFlagStore.getCurrentRedDot(8) == 8 && !CardFlagStore.isRedDotClicked(8) ? (byte) 1 : (byte) 2);
        HomeNavigator.getInstance().openPhotoManager();
    }

    @Override
    public void onExpose() {
        SimpleEventReport.sendPair((byte) 14, (byte) 1);
        setExposed(true);
    }

}
