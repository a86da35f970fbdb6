/*
 * Bottom tab bar built in code. Each addTab appends an equal-width TextView that shows its icon
 * above its title. A click reports the tab's index to the single listener, and select repaints
 * every tab with its selected or unselected icon and colour. Tabs can only be appended, and a
 * tab's index is fixed when it is added.
 */
package com.special.home.tabviewpager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.special.home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部Tab栏: 每个Tab是图标加标题, 选中时换选中图标和颜色
 */
public class TabView extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final List<TextView> tabs = new ArrayList<>();
    /**
     * One pair per tab, at the same index as in tabs: slot 0 holds the selected icon and slot 1
     * the normal one.
     */
    private final List<Drawable[]> icons = new ArrayList<>();
    private OnTabClickListener onTabClickListener;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public void addTab(String title, Drawable selectedIcon, Drawable icon) {
        // The index is captured for the click handler, so it stays correct only because tabs are
        // never removed or reordered.
        final int position = tabs.size();
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setText(title);
        tab.setTextSize(12);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is set are dropped.
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(position);
                }
            }
        });
        // Zero width with weight 1 splits the bar evenly; for example, four tabs each take a
        // quarter.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tabs.add(tab);
        icons.add(new Drawable[]{selectedIcon, icon});
    }

    /**
     * A position outside 0..size-1, such as -1, leaves every tab unselected.
     */
    public void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == position;
            TextView tab = tabs.get(i);
            tab.setSelected(selected);
            // The icon goes on top; a null drawable leaves no icon, which is what blank tabs get.
            tab.setCompoundDrawablesWithIntrinsicBounds(null, icons.get(i)[selected ? 0 : 1], null, null);
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.home_tab_text_selected : R.color.home_tab_text));
        }
    }
}
