/*
 * Builds the home-list card for virus scanning: the constructor sets the text and icon and
 * computes the subtitle, and refresh recomputes it. buildSubtitle chooses among a random
 * first-time risk count, a stored risk count, a never-scanned message and a days-since-scan
 * message. Each of these lights the dot, marks red dot 4 shown and calls commitVirusRedDot. The
 * static helpers read the last scan time from AppPrefs, and isLongTimeNotScanned compares the day
 * count against a cloud-config value that falls back to 3. A click launches the security provider
 * found through ARouter and reports events.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigValues;
import com.special.common.reddot.CardFlagStore;
import com.special.common.prefs.AppPrefs;
import com.special.connector.security.ISecurityPovider;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.home.report.ByteEventReport;
import com.special.home.report.SimpleEventReport;
import com.special.utils.ErrorLogger;

import java.util.Random;

public class VirusKillCard extends BaseCard {
    private static final String TAG = StringDecoder.decrypt("");

    private Context context;

    public VirusKillCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_virus_kill_clean_item_title));
        setSubtitle(buildSubtitle());
        setIcon(R.drawable.icon_main_item_antivirus);
        setButtonText(context.getString(R.string.main_virus_kill_clean_item_button));
    }

    /**
     * Starts with the dot off and the sub_0 text, and returns that text when red dot 4 is
     * disabled, or when it has never been shown but was already clicked.
     */
    private String buildSubtitle() {
        setRedDot(false);
        AppPrefs appPrefs = AppPrefs.getInstance();
        int riskCount = appPrefs.getRedDotCount();
        String subtitle = context.getString(R.string.main_virus_kill_clean_item_title_sub_0);
        if (!CardFlagStore.isRedDotEnabled(4)) {
            return subtitle;
        }
        // On the first show the count comes from randomRiskCount, so this text does not depend on
        // any scan result.
        if (!CardFlagStore.hasRedDotShown(4)) {
            if (!CardFlagStore.isRedDotClicked(4)) {
                subtitle = context.getString(R.string.main_virus_kill_clean_item_title_sub_1,
                        randomRiskCount());
                setRedDot(true);
                CardFlagStore.markRedDotShown(4);
                AppPrefs.getInstance().commitVirusRedDot();
            }
        } else if (riskCount > 0) {
            if (AppPrefs.getInstance().getVirusRiskCount() > 0) {
                subtitle = context.getString(R.string.main_security_tab_red_virus);
            } else {
                subtitle = context.getString(R.string.main_security_tab_virus_red_dot, riskCount);
            }
            setRedDot(true);
            CardFlagStore.markRedDotShown(4);
            AppPrefs.getInstance().commitVirusRedDot();
        } else if (isNeverScanned()) {
            subtitle = context.getString(R.string.main_security_tab_never_scan_red_dot);
            setRedDot(true);
            CardFlagStore.markRedDotShown(4);
            AppPrefs.getInstance().commitVirusRedDot();
        } else if (isLongTimeNotScanned()) {
            subtitle = context.getString(R.string.main_security_tab_long_time_not_scan_red_dot, daysSinceLastScan());
            setRedDot(true);
            CardFlagStore.markRedDotShown(4);
            AppPrefs.getInstance().commitVirusRedDot();
        }
        return subtitle;
    }

    // Random count between 1 and 4, shown before the first scan
    private String randomRiskCount() {
        return String.valueOf(new Random().nextInt(4) % 4 + 1);
    }

    /**
     * A stored scan time of 0 means no scan has been recorded.
     */
    public static boolean isNeverScanned() {
        long lastScanTime = AppPrefs.getInstance().getLastScanTime();
        return lastScanTime == 0;
    }

    /**
     * With the fallback of 3, a last scan 5 days ago returns true and one 2 days ago returns
     * false.
     */
    public static boolean isLongTimeNotScanned() {
        return daysSinceLastScan() >= CloudConfigValues.getIntValue(
                9, TAG,
                StringDecoder.decrypt(""), 3);
    }

    /**
     * Returns whole days, truncated, so 36 hours gives 1. With no stored scan it returns 1, but
     * buildSubtitle checks isNeverScanned before this.
     */
    public static int daysSinceLastScan() {
        long lastScanTime = AppPrefs.getInstance().getLastScanTime();
        if (lastScanTime == 0) {
            return 1;
        }
        long diff = System.currentTimeMillis() - lastScanTime;
        // 24*60*60*1000 is 86,400,000, which fits in an int.
        return (int) (diff / (24 * 60 * 60 * 1000));
    }

    @Override
    public void refresh() {
        this.setSubtitle(buildSubtitle());
    }

    @Override
    public void onClick(Activity activity, View view) {
        ErrorLogger.log(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""));
        // The provider may be absent; launch is then skipped, and the events below are still
        // reported.
        ISecurityPovider securityPovider = ARouter.getInstance().navigation(ISecurityPovider.class);
        if (securityPovider != null)
            securityPovider.launch(context, 100);
        SimpleEventReport.sendPair((byte) 9, (byte) 2);
        // The third byte is 1 while red dot 4 is current and unclicked, and 2 otherwise.
        ByteEventReport.sendThree((byte) 2, (byte) 7, CardFlagStore.getCurrentRedDot(4) == 4 && !CardFlagStore.isRedDotClicked(4) ? (byte) 1 : 2);
    }

    @Override
    public void onExpose() {
        SimpleEventReport.sendPair((byte) 9, (byte) 1);

        setExposed(true);
    }

    @Override
    public int getCardId() {
        return 7;
    }
}
