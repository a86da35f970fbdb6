/*
 * Adds a top gap to list rows; the items list passed in decides which rows get it.
 */
package com.special.home.card;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.special.home.R;

import java.util.List;

/**
 * "我的"Tab列表的间距: 列表顶部与底部应用信息行之上留出空白
 */
public class MineItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final List<MineItem> items;

    public MineItemDecoration(Context context, List<MineItem> items) {
        this.space = context.getResources().getDimensionPixelSize(R.dimen.mine_item_space);
        this.items = items;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // items must follow the adapter's order. A view being removed reports NO_POSITION (-1),
        // fails both tests and gets no gap; row 0 always gets one, and so does any later row whose
        // item type is 1.
        if (position == 0 || (position > 0 && items.get(position).getType() == 1)) {
            outRect.top = space;
        }
    }
}
