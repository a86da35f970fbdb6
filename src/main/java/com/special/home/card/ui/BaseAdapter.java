/*
 * Binds one card per row and runs card actions on click. Subclasses choose the row layout and can
 * react to clicks through onCardClicked. On each bind the view is refreshed from the card's fields
 * and onExpose is called while the card is not yet exposed. A click runs in this order: the
 * external listener may intercept, then the card's own action runs, then the listener is told,
 * then the subclass hook runs.
 */
package com.special.home.card.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.special.home.R;
import com.special.home.card.CardClickListener;
import com.special.home.card.item.BaseCard;

import java.util.List;

/**
 * 首页卡片列表适配器: 每行展示一张卡片, 首次展示时上报曝光, 点击时执行卡片功能
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.CardHolder> {

    public interface CleanCardListener {
        void onCleanCardRemoved();

        void onCleanCardChanged();
    }

    protected final Activity activity;
    /**
     * The list is not copied; changes made through it or through setCards show only after the
     * caller sends a notify call.
     */
    protected List<BaseCard> cards;
    private final int itemLayout;
    private CardClickListener cardClickListener;

    protected BaseAdapter(Activity activity, List<BaseCard> cards, int itemLayout) {
        this.activity = activity;
        this.cards = cards;
        this.itemLayout = itemLayout;
    }

    public void setCardClickListener(CardClickListener listener) {
        this.cardClickListener = listener;
    }

    public void setCards(List<BaseCard> cards) {
        this.cards = cards;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CardHolder holder, int position) {
        final BaseCard card = cards.get(position);
        // An icon of 0 leaves the image as it is, so a recycled holder can keep the previous
        // card's icon.
        if (card.getIcon() != 0) {
            holder.icon.setImageResource(card.getIcon());
        }
        holder.title.setText(card.getTitle());
        holder.subtitle.setText(card.getSubtitle());
        holder.subtitle.setVisibility(TextUtils.isEmpty(card.getSubtitle()) ? View.GONE : View.VISIBLE);
        holder.button.setText(card.getButtonText());
        holder.button.setVisibility(TextUtils.isEmpty(card.getButtonText()) ? View.GONE : View.VISIBLE);
        // The dot shows only when the card has one and badges are on for that card.
        holder.redDot.setVisibility(card.hasRedDot() && card.isBadgeEnabled() ? View.VISIBLE : View.GONE);
        if (!card.isExposed()) {
            card.onExpose();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current position on each click, since the one passed to onBind can be
                // out of date; NO_POSITION means the row is being removed.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // When interceptClick returns true, the card action, the onItemClick callback and
                // onCardClicked are all skipped.
                if (cardClickListener != null && cardClickListener.interceptClick(pos)) {
                    return;
                }
                // card is the object bound to this holder, while pos is the position at the moment
                // of the click.
                card.onClick(activity, v);
                if (cardClickListener != null) {
                    cardClickListener.onItemClick(v, pos);
                }
                onCardClicked(card);
            }
        });
    }

    /**
     * Empty by default; runs last on every click that was not intercepted.
     */
    protected void onCardClicked(BaseCard card) {
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return cards == null ? 0 : cards.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subtitle;
        final TextView button;
        final View redDot;

        CardHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.card_icon);
            title = itemView.findViewById(R.id.card_title);
            subtitle = itemView.findViewById(R.id.card_subtitle);
            button = itemView.findViewById(R.id.card_button);
            redDot = itemView.findViewById(R.id.card_red_dot);
        }
    }
}
