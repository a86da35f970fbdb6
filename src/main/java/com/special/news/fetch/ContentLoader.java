/*
 * Request object that builds a paged news query for refresh or load-more and collects the titles
 * of returned items. refresh and loadMore let the base class create a fresh query, then attach the
 * application context, title, language and channel. The overridden prepare methods route to them,
 * so both preparation paths end with those fields set. It also tracks a loading or error state and
 * a ready flag for callers.
 */
package com.special.news.fetch;

import com.special.base.application.BaseApplication;
import com.cm.content.onews.debug.DebugLog;
import com.special.news.NewsStringDecryptor;
import com.special.news.feed.ItemState;
import com.special.news.flags.AppEnv;
import com.special.news.model.NewsItem;
import com.special.news.model.ONewsScenario;
import com.special.news.request.NewsQuery;

import java.util.ArrayList;
import java.util.List;

public class ContentLoader extends NewsRequest {

    @Override
    public NewsRequest prepareRefresh() {
        return refresh();
    }

    @Override
    public NewsRequest prepareLoadMore() {
        return loadMore();
    }

    String title;

    protected ContentLoader() {
        super(null);
    }

    @Override
    public NewsQuery getRequest() {
	// Null until refresh or loadMore has run.
	DebugLog.debug(NewsStringDecryptor.decrypt("") + request);
        return request;
    }

    public ContentLoader loadMore() {
        // Calls the base version explicitly; calling prepareLoadMore here would re-enter this
        // class's override and recurse without end, and refresh relies on the same pattern.
        super.prepareLoadMore();
        request.query(BaseApplication.getContext());
        request.setTitle(title);
        request.setLanguage(settings.getString(AppEnv.LANGUAGE));
        request.setType(settings.getChannel());
        return this;
    }

    public ContentLoader refresh() {
        super.prepareRefresh();
        request.query(BaseApplication.getContext());
        request.setTitle(title);
        request.setLanguage(settings.getString(AppEnv.LANGUAGE));
        request.setType(settings.getChannel());
        return this;
    }

    private List<String> items = new ArrayList<>();
    private boolean loaded = false;
    private int state = 0;
    boolean ready = false;
    String placeholder = NewsStringDecryptor.decrypt("");


    public ContentLoader(ONewsScenario scenario) {
        super(scenario);
    }

    public List<String> getItems() {
        // Returns the list itself, so callers see later additions and their own changes reach this
        // object.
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

    // the latest stored items to load: one page, as the prepared requests ask for
    private int count = 10;

    public int getCount() {
        return count;
    }


    private void addItem(String title) {
        items.add(title);
    }

    public void addItems(List<NewsItem> l) {
        // Keeps only each item's title, in input order; repeated titles are kept.
        for (NewsItem i : l) {
            addItem(i.getTitle());
        }
    }

    public String getPlaceholder() {
        return placeholder;
    }

}
