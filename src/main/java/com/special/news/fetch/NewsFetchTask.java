/*
 * Runs a batch of content loaders on a background thread and gathers one ItemState per loader into
 * a FetchReport, in loader order. fetchAll picks a path for each loader from its state: loading
 * state goes to a keyword fetch, error state to a path that first pulls stored items and then
 * fetches, and any other state serves stored items when usable or else falls back to loadRemote.
 * Remote responses come from the request-package NewsRepository, and the remote and error paths
 * write them into the storage-package NewsRepository and pass their items to ContentReporter.
 * Verbose logging throughout is gated by DebugLog.enabled.
 */
package com.special.news.fetch;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.cm.content.onews.debug.DebugLog;
import com.special.news.NewsStringDecryptor;
import com.special.news.description.ContentReporter;
import com.special.news.feed.FetchReport;
import com.special.news.feed.ItemState;
import com.special.news.flags.AppEnv;
import com.special.news.model.NewsItem;
import com.special.news.model.NewsResponse;
import com.special.news.storage.NewsRepository;
import com.special.network.NetworkStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * doInBackground casts its argument array to ContentLoader[], so the array handed to the task must
 * have that runtime type.
 */
public class NewsFetchTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] params) {
        // The FetchReport built by fetchAll is the task result, returned as Object.
        return fetchAll((ContentLoader[]) params);
    }

    public NewsFetchTask() {
        if (DebugLog.enabled) {
            Log.v(NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt("") + hashCode() + NewsStringDecryptor.decrypt(""));
        }
    }

    /**
     * Each branch below adds exactly one ItemState to the report and logs it, so the report holds
     * as many results as there were loaders, in the same order.
     */
    protected FetchReport fetchAll(ContentLoader... loaders) {
        // The elapsed time stored on the report is measured from here and includes the summary
        // logging after the loop.
        long currentTimeMillis = System.currentTimeMillis();
        FetchReport fetchReport = new FetchReport();
        for (ContentLoader contentLoader : loaders) {
            if (contentLoader.isLoadingState()) {
                ItemState state = loadByKeywords(contentLoader);
                fetchReport.addResult(state);
                logResult(state);
            } else if (contentLoader.isError()) {
                ItemState state = loadWithCache(contentLoader);
                fetchReport.addResult(state);
                logResult(state);
            } else {
                if (DebugLog.enabled) {
                    Log.v(NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt("") + hashCode() + NewsStringDecryptor.decrypt(""));
                }
                // This branch reads loader keyword index 0, so it needs a loader with at least one
                // keyword. Stored items are looked up by scenario and that first keyword only.
                List<NewsItem> cachedItems = NewsRepository.getInstance().loadItemsByValue(contentLoader.getScenario(), contentLoader.getKeywords().get(0));
                if (DebugLog.enabled) {
                    Log.v(NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt("") + hashCode() + NewsStringDecryptor.decrypt(""));
                }
                // Serve stored items directly when the first one is usable, otherwise fetch remotely
                if (cachedItems.size() > 0 && !TextUtils.isEmpty(cachedItems.get(0).getRelatedTitleValue())) {
                    // A response with status 0 is built around the stored items so the caller
                    // receives the same shape as a remote result. Only this path sets the scenario
                    // on the ItemState; the other paths set just the content.
                    NewsResponse newsResponse = new NewsResponse();
                    newsResponse.getRecord().setStatus(0);
                    newsResponse.setItems(cachedItems);
                    ItemState itemState = new ItemState();
                    itemState.setScenario(contentLoader.getScenario());
                    itemState.setContent(newsResponse);
                    fetchReport.addResult(itemState);
                    logResult(itemState);
                } else {
                    // Reached when nothing is stored or the first stored item has an empty related
                    // title. For example, three stored items whose first has an empty title still
                    // trigger a remote fetch, whatever the other two hold.
                    ItemState state = loadRemote(contentLoader);
                    fetchReport.addResult(state);
                    logResult(state);
                }
            }
        }
        if (DebugLog.enabled) {
            Log.v(NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt("") + hashCode() + NewsStringDecryptor.decrypt("") + (System.currentTimeMillis() - currentTimeMillis) + NewsStringDecryptor.decrypt(""));
        }
        if (DebugLog.enabled) {
            Log.v(NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt("") + hashCode() + NewsStringDecryptor.decrypt(""));
        }
        logSummary(fetchReport);
        if (DebugLog.enabled) {
            Log.v(NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt("") + hashCode() + NewsStringDecryptor.decrypt("") + (System.currentTimeMillis() - currentTimeMillis) + NewsStringDecryptor.decrypt(""));
        }
        fetchReport.setElapsed(System.currentTimeMillis() - currentTimeMillis);
        return fetchReport;
    }

    /**
     * With no network, an ItemState marked as loading is returned at once, without timing or
     * touching storage. With null or empty keywords no request is made and the result carries null
     * content.
     */
    public ItemState loadRemote(ContentLoader contentLoader) {
        if (DebugLog.enabled) {
            Log.v(NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt("") + hashCode() + NewsStringDecryptor.decrypt(""));
        }
        if (!NetworkStatus.isAvailable()) {
            return new ItemState().markLoading();
        }
        long currentTimeMillis = System.currentTimeMillis();
        NewsResponse newsResponse = null;
        List<String> keywords = contentLoader.getKeywords();
        if (keywords != null && !keywords.isEmpty()) {
            newsResponse = com.special.news.request.NewsRepository.getInstance().fetchFromLoader(contentLoader, false);
            // A refreshing loader gets an asynchronous batch update. Otherwise the update runs
            // synchronously, so storage is written before this method returns.
            if (contentLoader.getRefreshing()) {
                NewsRepository.getInstance().updateBatchAsync(newsResponse);
            } else {
                NewsRepository.getInstance().updateBatch(newsResponse);
            }
            // Reporting runs after the storage update and only when a request was made.
            ContentReporter.report(contentLoader.getScenario(), newsResponse.getItems());
        }
        if (DebugLog.enabled) {
            DebugLog.log(newsResponse != null ? newsResponse.toString() : "");
        }
        ItemState itemState = new ItemState();
        itemState.setContent(newsResponse);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        recordDuration(elapsed);
        if (DebugLog.enabled) {
            Log.v(NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt("") + hashCode() + NewsStringDecryptor.decrypt(""));
        }
        return itemState;
    }

    /**
     * Shares loadRemote's offline and no-keyword handling, but joins all keywords with a decrypted
     * separator and fetches by source. Nothing is stored or reported on this path.
     */
    private ItemState loadByKeywords(ContentLoader contentLoader) {
        if (DebugLog.enabled) {
            Log.v(NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt("") + hashCode() + NewsStringDecryptor.decrypt(""));
        }
        if (!NetworkStatus.isAvailable()) {
            return new ItemState().markLoading();
        }
        long currentTimeMillis = System.currentTimeMillis();
        NewsResponse newsResponse = null;
        List<String> keywords = contentLoader.getKeywords();
        if (keywords != null && !keywords.isEmpty()) {
            newsResponse = com.special.news.request.NewsRepository.getInstance().fetchBySource(TextUtils.join(NewsStringDecryptor.decrypt(""), keywords), contentLoader.getScenario());
        }
        if (DebugLog.enabled) {
            DebugLog.log(newsResponse != null ? newsResponse.toString() : "");
        }
        ItemState itemState = new ItemState();
        itemState.setContent(newsResponse);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        recordDuration(elapsed);
        if (DebugLog.enabled) {
            Log.v(NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt("") + hashCode() + NewsStringDecryptor.decrypt(""));
        }
        return itemState;
    }

    /**
     * Same offline and no-keyword handling as the other loaders, with stored items pulled into the
     * loader before the request.
     */
    public ItemState loadWithCache(ContentLoader contentLoader) {
        if (DebugLog.enabled) {
            Log.v(NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt("") + hashCode() + NewsStringDecryptor.decrypt(""));
        }
        if (!NetworkStatus.isAvailable()) {
            return new ItemState().markLoading();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Up to getCount stored items for the scenario are added to the loader before any request
        // is made.
        contentLoader.addItems(NewsRepository.getInstance().loadItemsLimit(contentLoader.getScenario(), contentLoader.getCount()));
        NewsResponse newsResponse = null;
        List<String> keywords = contentLoader.getKeywords();
        if (keywords != null && !keywords.isEmpty()) {
            newsResponse = com.special.news.request.NewsRepository.getInstance().fetchBySource(TextUtils.join(NewsStringDecryptor.decrypt(""), keywords), contentLoader.getScenario());
            // Storing, reporting and media logging happen only when the loader is not loaded.
            // Otherwise the fresh response is still returned in the ItemState but is not persisted
            // here.
            if (!contentLoader.isLoaded()) {
                NewsRepository.getInstance().updateBatch(newsResponse);
                ContentReporter.report(contentLoader.getScenario(), newsResponse.getItems());
                cacheMedia(newsResponse);
            }
        }
        if (DebugLog.enabled) {
            DebugLog.log(newsResponse != null ? newsResponse.toString() : "");
        }
        ItemState itemState = new ItemState();
        itemState.setContent(newsResponse);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        recordDuration(elapsed);
        if (DebugLog.enabled) {
            Log.v(NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt("") + hashCode() + NewsStringDecryptor.decrypt(""));
        }
        return itemState;
    }

    /**
     * Called once per loader result from fetchAll. It formats the ItemState through its string
     * conversion.
     */
    protected void logResult(ItemState itemState) {
        if (DebugLog.enabled) {
            DebugLog.log(NewsStringDecryptor.decrypt("") + itemState);
        }
    }

    protected void logSummary(FetchReport fetchReport) {
        if (DebugLog.enabled) {
            DebugLog.log(NewsStringDecryptor.decrypt(""));
        }
    }

    /**
     * A null response or one with no items does nothing. Otherwise each item's page, summary and
     * link fields are handed to cacheUrls.
     */
    private void cacheMedia(NewsResponse newsResponse) {
        if (newsResponse == null) {
            return;
        }
        List<NewsItem> items = newsResponse.getItems();
        if (items != null && !items.isEmpty()) {
            for (NewsItem newsItem : items) {
                cacheUrls(newsItem.getPages(), newsItem.getRelatedSummary(), newsItem.getRelatedLinkValue(), newsItem.getTitle());
            }
        }
    }

    /**
     * Logs up to three kinds of URL lines, each tagged with the title. The related link is logged
     * as is, only the first entry of the pages JSON array is logged, and every entry of the
     * summary JSON array is logged. For example, pages ["a","b"] with summary ["c","d"] logs a, c
     * and d.
     */
    private void cacheUrls(String pages, String relatedSummary, String relatedLink, String title) {
        if (!TextUtils.isEmpty(relatedLink)) {
            logFormatted(relatedLink, title);
        }
        if (!TextUtils.isEmpty(pages)) {
            try {
                JSONArray pageArray = new JSONArray(pages);
                if (pageArray.length() > 0) {
                    logFormatted(pageArray.get(0).toString(), title);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(relatedSummary)) {
            try {
                JSONArray summaryArray = new JSONArray(relatedSummary);
                for (int i = 0; i < summaryArray.length(); i++) {
                    logFormatted(summaryArray.get(i).toString(), title);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (DebugLog.enabled) {
            DebugLog.logFormat(String.format(NewsStringDecryptor.decrypt(""), title));
        }
    }

    /**
     * Every URL line goes through here and is written only when debug logging is enabled.
     */
    private void logFormatted(String url, String title) {
        if (DebugLog.enabled) {
            DebugLog.logFormat(String.format(NewsStringDecryptor.decrypt(""), title, url));
        }
    }

    private void recordDuration(long duration) {}
}
