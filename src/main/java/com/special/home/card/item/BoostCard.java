/*
 * Builds the memory-boost card, recomputing its subtitle and red dot on construction and on every
 * refresh. The inputs are the boost provider's scan time, boost time and process count, plus
 * red-dot slot 3 in the shared store. The provider is looked up through ARouter on each call, and
 * each lookup returns a neutral value when it is absent. The red-dot state is mirrored into
 * HomeFlags.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigValues;
import com.special.common.reddot.CardFlagStore;
import com.special.connector.boost.IBoostProvider;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.home.report.ByteEventReport;
import com.special.home.report.SimpleEventReport;
import com.special.home.settings.HomeFlags;
import com.special.utils.ErrorLogger;
import com.special.widgets.utils.ByteFormatter;

import java.util.Random;

public class BoostCard extends BaseCard {
    private Context context;

    public BoostCard(Context c) {
        context = c;
        setTitle(c.getString(R.string.main_list_item_title_boost));
        String subtitle = buildSubtitle();
        setSubtitle(subtitle);
        setIcon(R.drawable.icon_main_item_boost);
        setButtonText(c.getString(R.string.main_list_item_btn_boost));
    }

    @Override
    public int getCardId() {
        return 3;
    }

    public String buildSubtitle() {
        // Both red-dot flags are cleared first, so any path that does not explicitly raise the dot
        // leaves them off.
        setRedDot(false);

        String desc;
        HomeFlags homeFlags = HomeFlags.getInstance();
        homeFlags.setBoostRedDot(false);
        // A scan within ten minutes shows the last boost time, or an empty time when that is 0. A
        // stale scan, or one that never ran, shows the generic prompt. With no provider this
        // branch runs with t equal to 0.
        if (!isBoostStale()) {
            long t = getLastBoostTime();
            String time = t > 0 ? ByteFormatter.formatTime(t) : "";
            desc = context.getString(R.string.process_clean_sub, time);
        } else {
            desc = context.getString(R.string.process_sub);
        }

        // The first time slot 3 is enabled and neither shown nor clicked, the subtitle shows a
        // random percentage and the slot is marked shown. After that, the dot returns only when
        // the scan is stale and the process count reaches the threshold.
        if (!CardFlagStore.isRedDotEnabled(3)) {
        } else if (!CardFlagStore.hasRedDotShown(3)) {
            if (!CardFlagStore.isRedDotClicked(3)) {
                String percent = buildRandomPercent();
                setRedDot(true);
                homeFlags.setBoostRedDot(true);
                desc = context.getString(R.string.process_sub_red,  percent);
                CardFlagStore.markRedDotShown(3);
            }
        } else {
            if (isBoostStale() && hasHighProcessCount()) {
                setRedDot(true);
                homeFlags.setBoostRedDot(true);
                int count = getProcessCount();
                desc = context.getString(R.string.main_boost_tab_desc_red_dot, count) + StringDecoder.decrypt("");
                CardFlagStore.markRedDotShown(3);
            }
        }
        return desc;
    }

    private String buildRandomPercent() {
        // nextInt(75) gives 0..74 and modulo 26 folds it to 0..25, so the percent is 50..75. For
        // example, 60 % 26 = 8 gives 58.
        return new Random().nextInt(75) % 26 + 50 + StringDecoder.decrypt("") ;
    }

    private static boolean isBoostStale() {
        IBoostProvider provider = ARouter.getInstance().navigation(IBoostProvider.class);
        // Without a provider the scan counts as fresh, so the stale-only red dot cannot fire.
        if (provider == null) return false;
        long t = provider.getLastScanTime();
        if (t == 0)
            return true;
        // Stale means more than 600000 ms since the last scan: a scan 11 minutes ago is stale, but
        // one exactly 10 minutes ago is not.
        return (System.currentTimeMillis() - t > 10 * 60 * 1000);
    }

    public static long getLastBoostTime() {
        IBoostProvider provider = ARouter.getInstance().navigation(IBoostProvider.class);
        if (provider != null) {
            return provider.getLastBoostTime();
        }
        return 0;
    }

    /** 进程数达到红点检查值 */
    private boolean hasHighProcessCount() {
        // Compares against a cloud-config value from group 9, with 40 passed as the last argument.
        return getProcessCount() >= CloudConfigValues.getIntValue(9,
                StringDecoder.decrypt(""), StringDecoder.decrypt(""), 40);
    }

    /** 当前进程数量 */
    private int getProcessCount() {
        return queryProcessCount();
    }

    private int queryProcessCount() {
        IBoostProvider provider = ARouter.getInstance().navigation(IBoostProvider.class);
        if (provider != null) {
            return provider.getProcessCount();
        }
        return 0;
    }

    @Override
    public void refresh() {
        String subtitle = buildSubtitle();
        setSubtitle(subtitle);
    }

    @Override
    public void onClick(Activity activity, View view) {
        ErrorLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        SimpleEventReport.sendPair((byte) 6, (byte) 2);
        // The third value is 1 when the store's current red dot is slot 3 and it is still
        // unclicked, otherwise 2.
        ByteEventReport.sendThree((byte) 2, (byte) 3,
                CardFlagStore.getCurrentRedDot(3) == 3 && !CardFlagStore.isRedDotClicked(3) ? (byte) 1 : (byte) 2);
        IBoostProvider provider = ARouter.getInstance().navigation(IBoostProvider.class);
        if (provider != null) {
            provider.launch(context, 100);
        }
    }

    @Override
    public void onExpose() {
        SimpleEventReport.sendPair((byte) 6, (byte) 1);
        setExposed(true);
    }
}
