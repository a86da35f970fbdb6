/*
 * Builds the power-saving card. Its subtitle and red dot come from red-dot slot 5, without the
 * HomeFlags mirror the boost card keeps. Clicking routes through ARouter with an int extra of 100,
 * then sends three reports.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.reddot.CardFlagStore;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.home.report.ByteEventReport;
import com.special.home.report.SimpleEventReport;
import com.special.utils.ErrorLogger;

import java.util.Random;

public class PowerSaveCard extends BaseCard {
    private Context context;

    public PowerSaveCard(Context c) {
        context = c;
        setTitle(context.getString(R.string.main_power_save_item_title));
        String subtitle = buildSubtitle(context);
        setSubtitle(subtitle);
        setIcon(R.drawable.icon_main_item_power);
        setButtonText(context.getString(R.string.main_power_save_item_button));
    }

    @Override
    public int getCardId() {
        return 9;
    }

    private String buildSubtitle(Context context) {
        String subtitle;
        setRedDot(false);
        subtitle = context.getString(R.string.main_power_save_item_title_sub_0);
        // The dot stays on while slot 5 is enabled and unclicked, so each refresh draws a fresh
        // percentage and marks the slot shown again.
        if (CardFlagStore.isRedDotEnabled(5) && !CardFlagStore.isRedDotClicked(5)) {
            setRedDot(true);
            String percent = buildRandomPercent();
            subtitle = context.getString(R.string.main_power_save_item_title_sub_1, percent);
            CardFlagStore.markRedDotShown(5);
        }
        return subtitle;
    }

    private String buildRandomPercent() {
        // nextInt(60) gives 0..59 and modulo 21 folds it to 0..20, giving 40..60. For example, 45
        // % 21 = 3 yields 43.
        return new Random().nextInt(60) % 21 + 40 + "" ;
    }

    @Override
    public void refresh() {
        String subtitle = buildSubtitle(context);
        setSubtitle(subtitle);
    }

    @Override
    public void onClick(Activity activity, View view) {
        ErrorLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        ARouter.getInstance().build(StringDecoder.decrypt(""))
                .withInt(StringDecoder.decrypt(""), 100).navigation();
        SimpleEventReport.sendPair((byte) 11, (byte) 2);
        // Two reports share their first two values. The second one adds whether slot 5 was the
        // current unclicked dot (1) or not (2).
        ByteEventReport.sendTwo((byte) 2, (byte) 9);

        ByteEventReport.sendThree((byte) 2, (byte) 9,
                CardFlagStore.getCurrentRedDot(5) == 5 && !CardFlagStore.isRedDotClicked(5) ? (byte) 1 : (byte) 2);
    }

    @Override
    public void onExpose() {
        SimpleEventReport.sendPair((byte) 11, (byte) 1);
        setExposed(true);
    }
}
