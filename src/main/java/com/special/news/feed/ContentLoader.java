package com.special.news.feed;

import com.special.news.NewsStringDecryptor;
import com.special.news.model.NewsArticle;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

public class ContentLoader extends NewsRequest {
    private List<String> items = new ArrayList<>();
    private boolean loaded = false;
    private int state = 0;
    boolean ready = false;
    String placeholder = NewsStringDecryptor.decrypt("");


    public ContentLoader(ONewsScenario scenario) {
        super(scenario);
    }

    public List<String> getItems() {
        return items;
    }


    public boolean isLoaded() {
        return loaded;
    }

    public ContentLoader markLoading() {
        state = ItemState.STATE_LOADING;
        return this;
    }

    public boolean isError() {
        return state == ItemState.STATE_ERROR;
    }

    public boolean isLoadingState() {
        return state == ItemState.STATE_LOADING;
    }

    public boolean isReady() {
        return ready;
    }

    private int count;

    public int getCount() {
        return count;
    }


    private void addItem(String title) {
        items.add(title);
    }

    public void addItems(List<NewsArticle> l) {
        for (NewsArticle i : l) {
            addItem(i.getTitle());
        }
    }

    public String getPlaceholder() {
        return placeholder;
    }

}
