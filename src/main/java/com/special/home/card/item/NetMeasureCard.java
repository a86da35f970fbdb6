/*
 * Builds the network speed-test card. Its subtitle text is fixed; only its red dot varies, driven
 * by red-dot slot 13 and mirrored into the HomeFlags clean flag. Clicking reports the click,
 * stores the click time in AppPrefs and opens the measurement screen through the ARouter network
 * provider.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.prefs.AppPrefs;
import com.special.common.reddot.CardFlagStore;
import com.special.connector.network.INetProvider;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.home.report.ByteEventReport;
import com.special.home.report.SimpleEventReport;
import com.special.home.settings.HomeFlags;
import com.special.utils.ErrorLogger;

public class NetMeasureCard extends BaseCard {
    private Context context;

    public NetMeasureCard(Context c) {
        context = c;
        setTitle(c.getString(R.string.main_list_item_title_net_measure));
        String subtitle = buildSubtitle();
        setSubtitle(subtitle);
        setIcon(R.drawable.icon_main_item_clean);
        setButtonText(c.getString(R.string.main_list_item_btn_measure));
    }

    @Override
    public int getCardId() {
        return 17;
    }

    @Override
    public boolean isBadgeEnabled() {
        // The badge stays off for this card whatever the flags say.
        return false;
    }

    public String buildSubtitle() {
        setRedDot(false);

        HomeFlags homeFlags = HomeFlags.getInstance();
        homeFlags.setCleanRedDot(false);
        String desc = context.getString(R.string.net_measure_sub_file);
        // The dot shows only once: when slot 13 is enabled and neither shown nor clicked. Marking
        // it shown makes every later refresh leave it off.
        if (!CardFlagStore.isRedDotEnabled(13)) {
        } else if (!CardFlagStore.hasRedDotShown(13)) {
            if (!CardFlagStore.isRedDotClicked(13)) {
                setRedDot(true);
                homeFlags.setCleanRedDot(true);
                CardFlagStore.markRedDotShown(13);
            }
        }
        return desc;
    }

    @Override
    public void refresh() {
        String subtitle = buildSubtitle();
        setSubtitle(subtitle);
    }

    @Override
    public void onClick(Activity activity, View view) {
        ErrorLogger.log(StringDecoder.decrypt("")
                , context.getString(R.string.net_measure_sub_file));
        SimpleEventReport.sendPair((byte) 22, (byte) 2);
        // The third value is 1 if slot 13 is the current unclicked red dot, otherwise 2.
        ByteEventReport.sendThree((byte) 2, (byte) 17,
                CardFlagStore.getCurrentRedDot(13) == 13 && !CardFlagStore.isRedDotClicked(13) ? (byte) 1 : (byte) 2);
        // 更新点击时间
        AppPrefs.getInstance().setNetMeasureClickTime(System.currentTimeMillis());
        // The provider result is used directly, so the network provider must be registered with
        // ARouter.
        ARouter.getInstance().navigation(INetProvider.class)
                .openNetMeasure(context);
    }

    @Override
    public void onExpose() {
        SimpleEventReport.sendPair((byte) 22, (byte) 1);
        setExposed(true);
    }
}
