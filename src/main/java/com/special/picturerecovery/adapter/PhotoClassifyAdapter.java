/*
 * Shows four photo categories (types 1 to 4) in a RecyclerView and labels each row with
 * ScanManager.typeName. It highlights the row whose type equals the remembered selection. The
 * adapter itself is the click handler for every row: each bound row carries its position as a view
 * tag, onClick reads that tag back, reports the matching ClassifyItem to the public listener, and
 * then records that type as selected. Rows show the selection state whenever they are bound.
 */
package com.special.picturerecovery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.special.picturerecovery.R;
import com.special.picturerecovery.StringDecoder;
import com.special.picturerecovery.scan.ScanManager;

import java.util.ArrayList;
import java.util.List;

public class PhotoClassifyAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<ClassifyItem> items;
    /**
     * Type of the highlighted row, compared with ClassifyItem.type in onBindViewHolder; the
     * constructor replaces the default of 1.
     */
    private int selectedType = 1;

    /**
     * Public field set by the caller; onClick invokes it for every in-range tap without a null
     * check, so it needs assigning before the list is shown.
     */
    public OnClassifySelectListener listener;

    public PhotoClassifyAdapter(Context context, int selectedType) {
        this.context = context;
        this.selectedType = selectedType;
        items = new ArrayList<>();
        // Rows keep this insertion order, so positions 0..3 map to types 1..4.
        items.add(new ClassifyItem(1));
        items.add(new ClassifyItem(2));
        items.add(new ClassifyItem(3));
        items.add(new ClassifyItem(4));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PCViewHolder holder = new PCViewHolder(LayoutInflater.from(context).inflate(R.layout.pic_recovery_classify_item_layout, parent, false));
        // One listener, the adapter, serves every row; onBindViewHolder later identifies the row
        // through the tag it sets.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassifyItem item = items.get(position);
        PCViewHolder h = (PCViewHolder) holder;
        h.bind(item);
        h.setSelectedState(selectedType == item.type);
        // The tag is rewritten on each bind because recycled holders move between positions;
        // onClick casts it back to int.
        h.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // A tag outside the list range is ignored with no callback.
        if (position < 0 || position >= items.size()) {
            return;
        }

        ClassifyItem item = items.get(position);
        // The listener runs before selectedType changes, so during onSelect the adapter still
        // holds the previous type.
        listener.onSelect(item);
        selectedType = item.type;
    }

    public class PCViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView selectedView;

        public PCViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_classify_item);
            this.selectedView = itemView.findViewById(R.id.iv_classify_selected);
        }

        public void bind(ClassifyItem item) {
            // The label comes from ScanManager.typeName for the numeric type, not from text stored
            // in the item.
            nameView.setText(ScanManager.typeName(item.type));
        }

        public void setSelectedState(boolean isSelected) {
            // Selected rows show the check image; the others hide it with GONE so it takes no
            // layout space, and each branch sets its own text color.
            if (isSelected) {
                nameView.setTextColor(Color.parseColor(StringDecoder.decode("")));
                selectedView.setVisibility(View.VISIBLE);
            } else {
                nameView.setTextColor(Color.parseColor(StringDecoder.decode("")));
                selectedView.setVisibility(View.GONE);
            }
        }
    }

    public static class ClassifyItem {

        /**
         * Category number, 1 to 4 here, which is passed to ScanManager.typeName and matched
         * against selectedType.
         */
        public int type;

        ClassifyItem(int type) {
            this.type = type;
        }
    }

    public interface OnClassifySelectListener {
        void onSelect(ClassifyItem type);
    }

}
