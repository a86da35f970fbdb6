/*
 * Shows news items in a ListView. createList attaches this adapter to a new list and starts a
 * load. load runs a NewsLoadTask for the default scenario, gathers the items of every non-null
 * ItemResult, then swaps the whole list on the main thread and notifies the view. Rows reuse
 * convertView and fill in a title and a summary. Each load replaces the items outright and never
 * appends to them.
 */
package com.special.news.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.special.home.R;
import com.special.news.data.ItemResult;
import com.special.news.feed.FetchReport;
import com.special.news.fetch.NewsLoadTask;
import com.special.news.fetch.ScenarioStatus;
import com.special.news.model.NewsItem;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

/** Rows of the items the store holds for the default scenario, read through NewsLoadTask. */
public class NewsAdapter extends BaseAdapter {
    /**
     * Bound to the main looper, so the swap and the notify run on the UI thread the ListView reads
     * from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<NewsItem> items = new ArrayList<>();

    ListView createList(Context context) {
        ListView list = new ListView(context);
        list.setAdapter(this);
        load();
        return list;
    }

    void load() {
        new NewsLoadTask() {
            @Override
            protected void onPostExecute(FetchReport report) {
                // Results are merged into a fresh list, and the list the view reads stays
                // untouched until the single swap below.
                final List<NewsItem> loaded = new ArrayList<>();
                for (ItemResult result : report.getResults()) {
                    // Null results are skipped; an empty report leaves loaded empty, so the swap
                    // clears the list.
                    if (result != null) loaded.addAll(result.getItems());
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        items = loaded;
                        notifyDataSetChanged();
                    }
                });
            }
        }.execute(new ScenarioStatus(ONewsScenario.defaultScenario()));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NewsItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they don't follow an item across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
        NewsItem item = getItem(position);
        ((TextView) row.findViewById(R.id.news_item_title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.news_item_summary)).setText(item.getSummary());
        return row;
    }
}
