/*
 * Collects the news items of one fetch, together with the scenario and stored record they came
 * from and the time taken.
 */
package com.special.news.data;

import com.special.news.model.NewsItem;
import com.special.news.model.NewsRecord;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

public class ItemResult {
    /**
     * getItems hands out this list itself, so any change a caller makes shows up in getCount.
     */
    private final List<NewsItem> items = new ArrayList<>();
    private ONewsScenario scenario;
    private NewsRecord record;
    private long elapsed;
    public boolean tagEmpty = false;

    public List<NewsItem> getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }

    public void addItems(List<NewsItem> list) {
        // Appends to the items already held; for example, two lists of 10 give 20. setItems
        // replaces them instead.
        items.addAll(list);
    }

    public void setItems(List list) {
        items.clear();
        items.addAll(list);
    }

    public void setScenario(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public void setRecord(NewsRecord record) {
        this.record = record;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }
}
