/*
 * Builds a fixed home-list card for wallpapers, whose subtitle is set once in the constructor. A
 * click reports events, then looks up an IWallpaperService through ARouter. If the service reports
 * itself available, a wallpaper is applied; if not, a toast is shown. When no service is found,
 * only the reports happen.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.reddot.CardFlagStore;
import com.special.connector.interfaces.IWallpaperService;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.home.report.ByteEventReport;
import com.special.home.report.SimpleEventReport;
import com.special.utils.ToastUtil;

public class WallpaperCard extends BaseCard {
    private Context context;

    public WallpaperCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_list_item_title_wallpaper));
        setSubtitle(context.getString(R.string.huge_amount_beautiful_wallpaper));
        setIcon(R.drawable.icon_main_item_wallpaper);
        setButtonText(context.getString(R.string.set_it_right_now));
    }

    @Override
    public void onClick(Activity activity, View view) {
        SimpleEventReport.sendPair((byte) 20, (byte) 2);
        // The third byte is 1 while red dot 21 is current and unclicked, and 2 otherwise.
        ByteEventReport.sendThree((byte) 2, (byte) 21, CardFlagStore.getCurrentRedDot(21) == 21 && !CardFlagStore.isRedDotClicked(21) ? (byte) 1 : 2);

        IWallpaperService wallpaperService = ARouter.getInstance().navigation(IWallpaperService.class);

        if (wallpaperService != null) {
            if (wallpaperService.isAvailable()) {
                wallpaperService.applyWallpaper(context);
            } else {
                ToastUtil.show(context, StringDecoder.decrypt(""));
            }
        }
    }

    /**
     * Left empty because nothing on this card changes after construction.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void onExpose() {
        SimpleEventReport.sendPair((byte) 20, (byte) 1);

        setExposed(true);
    }

    @Override
    public int getCardId() {
        return 13;
    }
}
