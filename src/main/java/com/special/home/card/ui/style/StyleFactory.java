/*
 * Builds the fixed set of home cards and picks the list adapter and layout manager from the
 * device's main style. init fills the shared card list, and every card's funcType is set from its
 * card id. createAdapter must come after init, since it uses the stored activity. It also sets the
 * RecyclerView's layout manager to match the adapter it returns.
 */
package com.special.home.card.ui.style;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.special.common.device.DeviceRomChecker;
import com.special.home.R;
import com.special.home.card.item.AppManagerCard;
import com.special.home.card.item.BaseCard;
import com.special.home.card.item.BoostCard;
import com.special.home.card.item.NetMeasureCard;
import com.special.home.card.item.PhotoCard;
import com.special.home.card.item.PowerSaveCard;
import com.special.home.card.item.PrivacySecurityCard;
import com.special.home.card.item.VirusKillCard;
import com.special.home.card.item.WallpaperCard;
import com.special.home.card.item.WeatherCard;
import com.special.home.card.item.WifiCard;
import com.special.home.card.ui.BaseAdapter;
import com.special.home.card.ui.style2.MainListAdapter2;
import com.special.home.card.ui.style6.MainListAdapter6;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页卡片工厂: 创建功能卡片, 按机型风格选择列表适配器 (默认风格两列网格, 风格2/6单列)
 */
public class StyleFactory {

    private FragmentActivity activity;
    /**
     * The same list object is returned by getCards, so callers share it and see it refilled by
     * each init.
     */
    private final List<BaseCard> cards = new ArrayList<>();

    public void init(FragmentActivity activity) {
        this.activity = activity;
        // Clearing first means calling init again rebuilds the cards instead of adding a second
        // set.
        cards.clear();
        cards.add(new BoostCard(activity));
        cards.add(new VirusKillCard(activity));
        cards.add(new WifiCard(activity));
        cards.add(new PowerSaveCard(activity));
        cards.add(new PhotoCard(activity));
        cards.add(new PrivacySecurityCard(activity));
        cards.add(new AppManagerCard(activity));
        cards.add(new NetMeasureCard(activity));
        cards.add(new WallpaperCard(activity));
        // The weather card is built without an activity, so its title, icon and button text are
        // set here.
        WeatherCard weatherCard = new WeatherCard();
        weatherCard.setTitle(activity.getString(R.string.main_weather_item_title));
        weatherCard.setIcon(R.drawable.icon_main_item_weather);
        weatherCard.setButtonText(activity.getString(R.string.main_weather_item_button));
        cards.add(weatherCard);
        // Runs after every card is added, so all ten cards get their funcType.
        for (BaseCard card : cards) {
            card.setFuncType(card.getCardId());
        }
    }

    public List<BaseCard> getCards() {
        return cards;
    }

    /**
     * Style 258 gives a single column with MainListAdapter2. Styles 260 to 281, except 274, 279
     * and 280, give a single column with MainListAdapter6. Any other style gives a two-column grid
     * with MainListAdapter. For example, 270 picks MainListAdapter6, while 274 and 259 both fall
     * through to the grid.
     */
    public BaseAdapter createAdapter(List<BaseCard> cards, RecyclerView recyclerView) {
        int style = DeviceRomChecker.getMainStyle();
        if (style == 258) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            return new MainListAdapter2(activity, cards);
        }
        if (style >= 260 && style <= 281 && style != 274 && style != 279 && style != 280) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            return new MainListAdapter6(activity, cards);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        return new MainListAdapter(activity, cards);
    }
}
