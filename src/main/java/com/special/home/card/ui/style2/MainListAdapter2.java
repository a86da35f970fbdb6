/*
 * Adds no behaviour of its own to MainListAdapter; the only difference is the item layout,
 * main_card_item2, handed to the superclass constructor.
 */
package com.special.home.card.ui.style2;

import android.app.Activity;

import com.special.home.R;
import com.special.home.card.item.BaseCard;
import com.special.home.card.ui.style.MainListAdapter;

import java.util.List;

/**
 * 风格2的卡片列表: 大卡片样式
 */
public class MainListAdapter2 extends MainListAdapter {
    public MainListAdapter2(Activity activity, List<BaseCard> cards) {
        super(activity, cards, R.layout.main_card_item2);
    }
}
