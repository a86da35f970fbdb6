/*
 * A router-registered tab fragment that shows a fixed four-row menu: three tab rows followed by
 * one bottom row. getItems builds this list once, and the same list feeds both MineItemDecoration
 * and MineAdapter. The BaseMainFragment overrides give the tab host its title, selected and
 * unselected icons, and a position value.
 */
package com.special.home.card;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.base.application.BaseApplication;
import com.special.home.R;
import com.special.home.StringDecoder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/MineFragment")
public class MineFragment extends BaseMainFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tab_mine, container, false);
        RecyclerView recycler = view.findViewById(R.id.recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);

        // getItems is called twice here but builds the list only on the first call, so the
        // decoration and the adapter share one list instance.
        recycler.addItemDecoration(new MineItemDecoration(getContext(), getItems()));

        MineAdapter adapter = new MineAdapter(getItems());
        recycler.setAdapter(adapter);

        return view;
    }

    /**
     * Menu rows cached after the first getItems call; null before it.
     */
    private List<MineItem> items;
    /**
     * Builds the rows lazily on the first call and returns the cached list after that. The first
     * call needs the fragment attached, because Fragment.getResources needs a context.
     */
    public List<MineItem> getItems() {
        if (items == null) {
            // This local list shadows the field, and the field is assigned only after all four
            // rows are added, so a partly built list is never cached.
            List<MineItem> items = new ArrayList<>();

            MineItem mineItem0 = new MineItem();
            mineItem0.setTitle(StringDecoder.decrypt(""));
            mineItem0.setIcon(getResources().getDrawable(R.drawable.tab_mine_question_feedback));
            mineItem0.setType(0);
            // The three tab rows use top, middle and bottom backgrounds in list order. Only the
            // last one hides its divider line.
            mineItem0.setBackground(getResources().getDrawable(R.drawable.bg_tab_mine_top_bg));
            mineItem0.setHideBottomLine(false);


            MineItem mineItem1 = new MineItem();
            mineItem1.setTitle(StringDecoder.decrypt(""));
            mineItem1.setIcon(getResources().getDrawable(R.drawable.tab_mine_user_agreement));
            mineItem1.setType(0);
            mineItem1.setBackground(getResources().getDrawable(R.drawable.bg_tab_mine_mid_bg));
            mineItem1.setHideBottomLine(false);

            MineItem mineItem2 = new MineItem();
            mineItem2.setTitle(StringDecoder.decrypt(""));
            mineItem2.setIcon(getResources().getDrawable(R.drawable.tab_mine_privacy_agreement));
            mineItem2.setBackground(getResources().getDrawable(R.drawable.bg_tab_mine_bottom_bg));
            mineItem2.setType(0);
            mineItem2.setHideBottomLine(true);

            // Type 1 sends this row to MineAdapter's bottom layout. No background or divider flag
            // is set because that layout's holder uses neither.
            MineItem bottomItem = new MineItem();
            bottomItem.setTitle(StringDecoder.decrypt(""));
            bottomItem.setIcon(getResources().getDrawable(R.drawable.tab_mine_app_icon));
            bottomItem.setType(1);

            items.add(mineItem0);
            items.add(mineItem1);
            items.add(mineItem2);
            items.add(bottomItem);

            this.items = items;
        }
        return items;
    }

    @Override
    public void onVisibleChanged(boolean visible) {

    }

    @Override
    public void onDestroy() { super.onDestroy(); }

    @Override
    public String getTitle() {
        // The title and both icons are read through the application context, so they don't depend
        // on this fragment being attached.
        return BaseApplication.getContext().getString(R.string.mine_tab);
    }

    @Override
    public Drawable getSelectedIcon() {
        return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(), R.drawable.tab_mine_selected, BaseApplication.getContext().getTheme());
    }

    @Override
    public Drawable getUnselectedIcon() {
        return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(), R.drawable.tab_mine_unselected, BaseApplication.getContext().getTheme());
    }

    @Override
    public int getPosition() {
        return 6;
    }
}
