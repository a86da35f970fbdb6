/*
 * Shows MineItem rows in a RecyclerView using two row layouts chosen by each item's type: type 0
 * gets a tab-style row with icon, title, background and divider, and any other type gets a bottom
 * row with icon and title. getItemViewType passes the item's type to onCreateViewHolder, which
 * inflates the matching layout. onBindViewHolder repeats the same type test to cast the holder, so
 * the two must stay in step. Clicks on type-0 rows compare the row's title with strings from
 * StringDecoder to choose a router path or a web page.
 */
package com.special.home.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.splash.SplashWebViewActivity;
import com.special.utils.StringUtils;

import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is kept by reference, and positions in it drive binding, click lookup and the view
     * type.
     */
    private List<MineItem> items;

    public MineAdapter(List<MineItem> items) { this.items = items; }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // viewType comes from the item's type via getItemViewType, so only 0 gets the tab layout
        // and every other value gets the bottom layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tab_mine_item, parent, false);
            final TabViewHolder holder = new TabViewHolder(view);
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the holder is created,
                    // because holders are recycled across rows.
                    MineItem mineItem = items.get(holder.getAdapterPosition());
                    // The title alone picks the action: the first match navigates through ARouter,
                    // and the second and third open SplashWebViewActivity with 5 and 6. A title
                    // that matches none of them does nothing.
                    if(StringDecoder.decrypt("").equals(mineItem.getTitle())) {
                        ARouter.getInstance().build(StringDecoder.decrypt("")).navigation();
                    } else if(StringDecoder.decrypt("").equals(mineItem.getTitle())) {
                        SplashWebViewActivity.start(parent.getContext(), 5);
                    } else if(StringDecoder.decrypt("").equals(mineItem.getTitle())) {
                        SplashWebViewActivity.start(parent.getContext(), 6);
                    }
                }
            });
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tab_mine_bottom_item, parent, false);
            return new BottomViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MineItem item = items.get(position);

        // This is the same type test that chose the layout in onCreateViewHolder, so the cast
        // below matches the holder built for this position.
        if (item.getType() == 0) {
            TabViewHolder mHolder = (TabViewHolder) holder;

            // A null icon or background, or an empty title, leaves that view untouched, so a
            // recycled holder keeps what the previous item set.
            if (item.getIcon() != null) {
                mHolder.leftIcon.setBackground(item.getIcon());
            }
            // INVISIBLE rather than GONE keeps the divider's space, so rows stay the same height
            // whether or not the line shows.
            mHolder.bottomLine.setVisibility(item.isHideBottomLine() ? View.INVISIBLE : View.VISIBLE);

            if (!StringUtils.isEmpty(item.getTitle())) {
                mHolder.title.setText(item.getTitle());
            }

            if (item.getBackground() != null) {
                mHolder.container.setBackground(item.getBackground());
            }
        } else {
            BottomViewHolder mHolder = (BottomViewHolder) holder;

            if (item.getIcon() != null) {
                mHolder.icon.setBackground(item.getIcon());
            }

            if (!StringUtils.isEmpty(item.getTitle())) {
                mHolder.title.setText(item.getTitle());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Holds the views of the tab row layout, looked up once per inflated row.
     */
    class TabViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        public ImageView leftIcon;
        public TextView title;
        public ImageView rightIndicator;
        public TextView bottomLine;

        public TabViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.tab_mine_item);
            leftIcon = view.findViewById(R.id.left_icon);
            title = view.findViewById(R.id.title);
            rightIndicator = view.findViewById(R.id.right_indi);
            bottomLine = view.findViewById(R.id.bottomLine);
        }
    }

    /**
     * Holds the views of the bottom row layout, which has no background or divider to set.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public BottomViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.bottom_icon);
            title = view.findViewById(R.id.title);
        }
    }
}
