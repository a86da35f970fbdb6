/*
 * Default card list adapter. It adds CleanCard handling: refreshing every clean card on request,
 * and telling a listener after a clean card is clicked.
 */
package com.special.home.card.ui.style;

import android.app.Activity;

import com.special.home.R;
import com.special.home.card.item.BaseCard;
import com.special.home.card.item.CleanCard;
import com.special.home.card.ui.BaseAdapter;

import java.util.List;

/**
 * 默认风格的卡片列表, 点击清理卡片后通知首页刷新清理卡片
 */
public class MainListAdapter extends BaseAdapter {

    private CleanCardListener cleanCardListener;

    public MainListAdapter(Activity activity, List<BaseCard> cards) {
        this(activity, cards, R.layout.main_card_item);
    }

    /**
     * Lets style subclasses reuse the clean card handling with their own row layout.
     */
    protected MainListAdapter(Activity activity, List<BaseCard> cards, int itemLayout) {
        super(activity, cards, itemLayout);
    }

    public void setCleanCardListener(CleanCardListener listener) {
        this.cleanCardListener = listener;
    }

    /**
     * Refreshes every CleanCard in the list, not just the first, and redraws only those rows.
     */
    public void updateCleanCard() {
        for (int i = 0; i < getItemCount(); i++) {
            if (cards.get(i) instanceof CleanCard) {
                cards.get(i).refresh();
                notifyItemChanged(i);
            }
        }
    }

    @Override
    protected void onCardClicked(BaseCard card) {
        // Only clicks on a CleanCard reach the listener; onCleanCardRemoved is never called here.
        if (card instanceof CleanCard && cleanCardListener != null) {
            cleanCardListener.onCleanCardChanged();
        }
    }
}
