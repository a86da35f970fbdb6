/*
 * Red-dot records for home cards, kept in this class's preference file: shown_ and clicked_ flags
 * keyed by card id, plus one current entry for the card whose dot was marked last. Cloud config
 * decides per card whether a dot is allowed, with true passed as the default.
 */
package com.special.common.reddot;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigValues;
import com.special.common.prefs.BaseStore;
import com.special.home.StringDecoder;

/**
 * 首页卡片红点记录: 每张卡片(按卡片 id)红点是否展示过、是否点击过, 以及当前展示红点的卡片.
 */
public class CardFlagStore extends BaseStore {

    private static final CardFlagStore store = new CardFlagStore();

    /**
     * 每次建立卡片列表前清除当前红点.
     */
    public static void init() {
        store.putInt("current", 0);
    }

    public static boolean isRedDotEnabled(int id) {
        // The cloud key is the decoded name with the card id appended, so each card has its own
        // switch.
        return CloudConfigValues.getBooleanValue(1, StringDecoder.decrypt(""), StringDecoder.decrypt("") + id, true);
    }

    public static boolean hasRedDotShown(int id) {
        return store.getBoolean("shown_" + id, false);
    }

    public static boolean isRedDotClicked(int id) {
        return store.getBoolean("clicked_" + id, false);
    }

    public static void markRedDotShown(int id) {
        store.putBoolean("shown_" + id, true);
        // Marking a card also makes it current, replacing any earlier card; init resets current to
        // 0.
        store.putInt("current", id);
    }

    public static int getCurrentRedDot(int id) {
        return store.getInt("current", 0);
    }
}
