/*
 * Builds the home-list card for junk cleaning: the constructor sets the title, icon and button
 * text and computes the subtitle, and refresh recomputes it. buildSubtitle picks one subtitle by
 * checking, in order, whether red dot 1 is enabled, whether it has been shown, the cleanable size
 * and the stored last clean time. Every time it sets the card's red dot it also sets the same
 * value in HomeFlags. A click reports events, stores the current time as the last clean time, and
 * then has HomeNavigator run the clean and open the clean page.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.special.common.reddot.CardFlagStore;
import com.special.common.prefs.AppPrefs;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.home.card.state.CleanTimeState;
import com.special.home.provider.HomeNavigator;
import com.special.home.report.ByteEventReport;
import com.special.home.report.SimpleEventReport;
import com.special.home.settings.HomeFlags;
import com.special.utils.ErrorLogger;
import com.special.widgets.utils.ByteFormatter;

public class CleanCard extends BaseCard {
    private Context context;

    public CleanCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_list_item_title_clean));
        setSubtitle(buildSubtitle());
        setIcon(R.drawable.icon_main_item_clean);
        setButtonText(context.getString(R.string.main_list_item_btn_clean));
    }

    /**
     * Clears the dot first so a card that no longer qualifies loses it on refresh. The default
     * file text is returned when red dot 1 is disabled, or when it has never been shown but was
     * already clicked.
     */
    public String buildSubtitle() {
        setRedDot(false);
        HomeFlags.getInstance().setCleanRedDot(false);
        long cleanableSize = CleanTimeState.getCleanableSize();
        float cleanableM = ByteFormatter.toMegabytes(cleanableSize);
        String subTitle = context.getString(R.string.garbage_clean_sub_file);
        if (!CardFlagStore.isRedDotEnabled(1)) {
            return subTitle;
        }
        // On the first show, an unclicked dot lights with the "never" text and is marked shown, so
        // the size and time branches apply only from a later build.
        if (!CardFlagStore.hasRedDotShown(1)) {
            if (CardFlagStore.isRedDotClicked(1)) {
                return subTitle;
            }
            setRedDot(true);
            HomeFlags.getInstance().setCleanRedDot(true);
            subTitle = context.getString(R.string.garbage_clean_sub_never);
            CardFlagStore.markRedDotShown(1);
        } else if (cleanableM > 10) {
            if (cleanableM >= 300) {
                setRedDot(true);
                HomeFlags.getInstance().setCleanRedDot(true);
            }
            subTitle = context.getString(R.string.garbage_clean_sub, ByteFormatter.formatSize(cleanableSize));
            CardFlagStore.markRedDotShown(1);
        } else if (CleanTimeState.isCleanOverdue() && !CleanTimeState.hasRecordedClean()) {
            setRedDot(true);
            HomeFlags.getInstance().setCleanRedDot(true);
            subTitle = context.getString(R.string.garbage_clean_sub_never);
            CardFlagStore.markRedDotShown(1);
        } else if (CleanTimeState.isOverThreeDays()) {
            setRedDot(true);
            HomeFlags.getInstance().setCleanRedDot(true);
            subTitle = context.getString(R.string.garbage_clean_sub_over_three_days);
            CardFlagStore.markRedDotShown(1);
        }
        return subTitle;
    }

    @Override
    public void refresh() {
        this.setSubtitle(buildSubtitle());
    }

    @Override
    public void onClick(Activity activity, View view) {
        ErrorLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        SimpleEventReport.sendPair((byte) 5, (byte) 2);
        // The third byte is 1 while red dot 1 is the current dot and not yet clicked, and 2
        // otherwise.
        ByteEventReport.sendThree((byte) 2, (byte) 1, CardFlagStore.getCurrentRedDot(1) == 1 && !CardFlagStore.isRedDotClicked(1) ? (byte) 1 : 2);
        // Stored before navigating so the three-day checks in CleanTimeState see this clean on the
        // next buildSubtitle.
        AppPrefs.getInstance().setLastCleanTime(System.currentTimeMillis());
        HomeNavigator.getInstance().runClean(context);
        HomeNavigator.getInstance().openCleanPage();
    }

    @Override
    public void onExpose() {
        SimpleEventReport.sendPair((byte) 5, (byte) 1);

        setExposed(true);
    }

    @Override
    public int getCardId() {
        return 2;
    }
}
