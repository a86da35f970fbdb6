/*
 * Adds no behaviour of its own to MainListAdapter; the only difference is the item layout,
 * main_card_item6, handed to the superclass constructor.
 */
package com.special.home.card.ui.style6;

import android.app.Activity;

import com.special.home.R;
import com.special.home.card.item.BaseCard;
import com.special.home.card.ui.style.MainListAdapter;

import java.util.List;

/**
 * 风格6的卡片列表: 紧凑样式
 */
public class MainListAdapter6 extends MainListAdapter {
    public MainListAdapter6(Activity activity, List<BaseCard> cards) {
        super(activity, cards, R.layout.main_card_item6);
    }
}
