/*
 * Runs a batch of news requests as one background task. Each request is sent, by its runtime type,
 * to a loader that either reads stored items from the storage `NewsRepository` or fetches from the
 * network through the request-package `NewsRepository`. Every result is gathered into one
 * `FetchReport`. Storage-only loaders build `ItemMerger` results. Network loaders check
 * `NetworkStatus` first and return a loading-marked `ItemState` when offline. The list loader can
 * answer from stored pages, skip a fetch while the stored record is still fresh, and persist what
 * it fetched. The content loader looks up a stored title before fetching and may replace stored
 * items afterward.
 */
package com.special.news.fetch;

import android.util.Log;

import com.cm.content.onews.debug.DebugLog;
import com.special.concurrent.task.BackgroundTask;
import com.special.news.NewsStringDecryptor;
import com.special.news.feed.FetchReport;
import com.special.news.feed.ItemMerger;
import com.special.news.data.ItemResult;
import com.special.news.feed.ItemState;
import com.special.news.base.BaseRequest;
import com.special.news.flags.AppEnv;
import com.special.news.model.NewsItem;
import com.special.news.model.NewsRecord;
import com.special.news.model.NewsResponse;
import com.special.news.storage.NewsRepository;
import com.special.network.NetworkStatus;

import java.util.List;

/**
 * Takes `BaseRequest` varargs and produces a single `FetchReport`. Subclasses can observe progress
 * through `onItemFetched` and `onPostExecute`.
 */
public class NewsLoadTask extends BackgroundTask<BaseRequest, Integer, FetchReport> {

    @Deprecated
    String legacyKey = NewsStringDecryptor.decrypt("");
    String cacheKey = null;
    String sourceUrl = null;
    String channelId = null;


    @Override
    protected FetchReport fetchItems(BaseRequest... requests) {
        // `loadStartAt` is taken once for the whole batch, so every elapsed value below counts
        // from the batch start. For example, if the first request takes 40 ms and the second 30
        // ms, the second result reports about 70 ms.
        FetchReport output = new FetchReport();
        long loadStartAt = System.currentTimeMillis();
        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt("") + loadStartAt);
        }

        // Each request is tested against the types in this order, and the first match decides the
        // loader. A request matching none leaves `result` null, and that null is still added to
        // the report.
        for (BaseRequest request : requests) {
            ItemResult result = null;
            if (request instanceof ScenarioStatus) {
                if (DebugLog.enabled) {
                    DebugLog.debug(NewsStringDecryptor.decrypt(""));
                }
                result = loadCached((ScenarioStatus) request);
            } else if (request instanceof ListRequest) {
                if (DebugLog.enabled) {
                    DebugLog.debug(NewsStringDecryptor.decrypt(""));
                }
                result = loadFlagged((ListRequest) request);
                // Only list and query requests get an elapsed time. It is read from the clock
                // twice, so the recorded value and the value on the result can differ by a
                // millisecond.
                recordElapsed(System.currentTimeMillis() - loadStartAt);
                result.setElapsed(System.currentTimeMillis() - loadStartAt);
            } else if (request instanceof QueryRequest) {
                if (DebugLog.enabled) {
                    DebugLog.debug(NewsStringDecryptor.decrypt(""));
                }
                result = loadBasic((QueryRequest) request);
                recordElapsed(System.currentTimeMillis() - loadStartAt);
                result.setElapsed(System.currentTimeMillis() - loadStartAt);
            } else if (request instanceof TitleRequest) {
                if (DebugLog.enabled) {
                    DebugLog.debug(NewsStringDecryptor.decrypt(""));
                }
                result = loadStored((TitleRequest) request);
            } else if (request instanceof ContentRequest) {
                if (DebugLog.enabled) {
                    DebugLog.debug(NewsStringDecryptor.decrypt(""));
                }
                result = loadPlain((ContentRequest) request);
            } else if (request instanceof ContentLoader) {
                if (DebugLog.enabled) {
                    DebugLog.debug(NewsStringDecryptor.decrypt(""));
                }
                result = loadSimple((ContentLoader) request);
            }
            // `addResult` runs before the hook, so the report already holds this request when
            // `onItemFetched` is called.
            output.addResult(request, result);
            if (DebugLog.enabled) {
                DebugLog.debug(NewsStringDecryptor.decrypt("") + output.getResults().size() + NewsStringDecryptor.decrypt("") + output.status);
            }
            // Called once per request, in array order, with the same result that was just added.
            onItemFetched(request, result);
        }
        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt("") + (System.currentTimeMillis() - loadStartAt) + NewsStringDecryptor.decrypt(""));
        }
        // The total elapsed time is set before `onPostExecute`, so an override of that method sees
        // the final value.
        output.setElapsed(System.currentTimeMillis() - loadStartAt);
        // Called directly inside `fetchItems`, on the same thread, before the report is returned.
        onPostExecute(output);
        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt("") + (System.currentTimeMillis() - loadStartAt) + NewsStringDecryptor.decrypt(""));
        }
        return output;
    }

    private void recordElapsed(long entry) {
    }

    /**
     * Only writes debug output by default. Subclasses override it to act on the finished report.
     */
    protected void onPostExecute(FetchReport fetchReport) {
        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt(""));
        }
        if (DebugLog.enabled) {
            DebugLog.debug("");
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Per-request hook that only logs by default. It may receive a null result for an unrecognized
     * request type.
     */
    protected void onItemFetched(BaseRequest newsRequest, ItemResult newsState) {
        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt(""));
        }
    }

    /**
     * Storage-only path. It merges the items loaded for the scenario's `subStatus`..`status` range
     * with the scenario's full stored list. It then sets `hasMore` from the stored record's
     * expired flag. When no record exists, `hasMore` keeps the merger's default.
     */
    public ItemMerger loadCached(ScenarioStatus scenarioStatus) {
        long startAt = 0;
        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt(""));
            DebugLog.log(scenarioStatus + "", Log.VERBOSE);
            // `startAt` is set only when debug logging is on. The timing log below reads it under
            // the same flag.
            startAt = System.currentTimeMillis();
        }
        ItemMerger output = ItemMerger.merge(
                NewsRepository.getInstance().loadItemsRange(scenarioStatus.getScenario(), scenarioStatus.subStatus, scenarioStatus.getStatus()),
                NewsRepository.getInstance().loadItems(scenarioStatus.getScenario())
        );
        output.setScenario(scenarioStatus.getScenario());

        if (DebugLog.enabled) {
            DebugLog.log(output + "", Log.VERBOSE);
        }

        NewsRecord newsRecord = NewsRepository.getInstance().loadRecord(scenarioStatus.getScenario());
        if (newsRecord != null) {
            output.setHasMore(newsRecord.isExpired());
        }

        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt("") + (System.currentTimeMillis() - startAt) + NewsStringDecryptor.decrypt(""));
        }
        return output;
    }

    /**
     * List path, in order: stored page (when `showDetails` is set), offline check, freshness check
     * for refresh requests, network fetch, page bookkeeping, optional persist.
     */
    public static ItemState loadFlagged(ListRequest request) {
        long startAt = 0;
        if (DebugLog.enabled) {
            startAt = System.currentTimeMillis();
        }
        ItemState output = new ItemState();
        output.setScenario(request.getScenario());
        // With `showDetails`, a non-empty stored page at `offset`/`limit` is returned at once
        // without touching the network. An empty page falls through to the network path.
        if (request.getShowDetails()) {
            if (DebugLog.enabled) {
                DebugLog.debug(NewsStringDecryptor.decrypt(""));
            }
            if (DebugLog.enabled) {
                DebugLog.log(request + "", Log.VERBOSE);
            }
            List items = NewsRepository.getInstance().loadItemsRange(request.getScenario(), request.offset, request.limit);
            if (!items.isEmpty()) {
                output.setItems(items);
                if (DebugLog.enabled) {
                    DebugLog.log(NewsStringDecryptor.decrypt("") + items.size(), Log.VERBOSE);
                }
                if (DebugLog.enabled) {
                    DebugLog.debug(NewsStringDecryptor.decrypt("") + (System.currentTimeMillis() - startAt) + NewsStringDecryptor.decrypt(""));
                }
                return output;
            } else {
                if (DebugLog.enabled) {
                    DebugLog.debug(NewsStringDecryptor.decrypt(""));
                }
            }
        }

        // When offline, a new `ItemState` marked loading is returned, not `output`, so the
        // scenario set above is not carried along.
        boolean connected = NetworkStatus.isAvailable();
        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt("") + connected);
        }
        if (!connected) {
            if (DebugLog.enabled) {
                DebugLog.debug(NewsStringDecryptor.decrypt(""));
            }
            return new ItemState().markLoading();
        }


        NewsRecord newsRecord = NewsRepository.getInstance().loadRecord(request.getScenario());
        // For a refresh request whose record exists and is not expired, a non-refreshing call
        // returns done without fetching. A refreshing call switches the request to load-more and
        // fetches anyway. A null or expired record always leads to a fetch.
        if (request.isRefreshType()) {
            if (newsRecord != null && !newsRecord.isExpired()) {
                if (DebugLog.enabled) {
                    DebugLog.debug(NewsStringDecryptor.decrypt(""));
                }
                if (!request.getRefreshing()) {
                    return new ItemState().markDone();
                } else {
                    request.prepareLoadMore();
                }
            }
        }

        // The stored record's summary becomes the request keyword for the fetch. With no record,
        // the keyword is left as it was.
        if (newsRecord != null) {
            request.setKeyword(newsRecord.getSummary());
        }
        if (DebugLog.enabled) {
            DebugLog.log(request + "", Log.VERBOSE);
        }

        NewsResponse response = resolveFlagged(request);

        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt("") + (System.currentTimeMillis() - startAt) + NewsStringDecryptor.decrypt(""));
        }


        // For non-refresh requests, the response record is tagged and the page is advanced. This
        // happens before persisting, so `saveBatch` sees the request already on its next page.
        if (!request.isRefreshType()) {
            response.getRecord().setTag(NewsStringDecryptor.decrypt(""));
        }
        if (!request.isRefreshType()) {
            request.nextPage();
        }
        // Any exception from saving is caught and its stack trace printed, so the fetched content
        // is still returned to the caller.
        if (request.persist) {
            try {
                if (request.isAsync()) {
                    NewsRepository.getInstance().saveBatch(response, request);
                    if (DebugLog.enabled) {
                        DebugLog.debug(NewsStringDecryptor.decrypt("") + (System.currentTimeMillis() - startAt) + NewsStringDecryptor.decrypt(""));
                    }
                } else {
                    NewsRepository.getInstance().saveBatch(response, request);
                    if (DebugLog.enabled) {
                        DebugLog.debug(NewsStringDecryptor.decrypt("") + (System.currentTimeMillis() - startAt) + NewsStringDecryptor.decrypt(""));
                    }
                }
            } catch (Exception e) {
                DebugLog.printStackTrace(e.getStackTrace());
            }
        }

        output.setContent(response);
        // `tagEmpty` is copied from the response record so callers can check it without reaching
        // into the content.
        output.tagEmpty = response.getRecord().isTagEmpty();

        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt("") + (System.currentTimeMillis() - startAt) + NewsStringDecryptor.decrypt(""));
        }

        if (DebugLog.enabled) {
            DebugLog.log(output + "", Log.VERBOSE);
        }

        return output;
    }

    /**
     * Fetches through the request-package `NewsRepository`, not the storage one imported above. It
     * passes the request's `loadingMore` flag as the third argument.
     */
    public static NewsResponse resolveFlagged(ListRequest listRequest) {
        return com.special.news.request.NewsRepository.getInstance().fetch(listRequest.getScenario(), listRequest.getRequest(), listRequest.getLoadingMore());
    }

    /**
     * Query path. It does an offline check and then a network fetch, with no storage read or
     * write. The response's record is copied onto the result alongside the content.
     */
    public static ItemState loadBasic(QueryRequest request) {
        long startAt = 0;
        if (DebugLog.enabled) {
            startAt = System.currentTimeMillis();
        }
        ItemState output = new ItemState();
        output.setScenario(request.getScenario());
        boolean connected = NetworkStatus.isAvailable();
        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt("") + connected);
        }
        if (!connected) {
            if (DebugLog.enabled) {
                DebugLog.debug(NewsStringDecryptor.decrypt(""));
            }
            return new ItemState().markLoading();
        }

        NewsResponse response = resolveBasic(request);

        output.setContent(response);
        output.setRecord(response.getRecord());
        if (DebugLog.enabled) {
            DebugLog.log(output + "", Log.VERBOSE);
        }
        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt("") + (System.currentTimeMillis() - startAt) + NewsStringDecryptor.decrypt(""));
        }

        return output;
    }

    /**
     * Two-argument fetch: scenario and the request's payload only.
     */
    public static NewsResponse resolveBasic(QueryRequest newsRequest) {
        return com.special.news.request.NewsRepository.getInstance().fetch(newsRequest.getScenario(), newsRequest.getRequest());
    }

    /**
     * Same flow as `loadBasic`, but the fetch goes through `resolveSimple`. Its third argument is
     * fixed rather than taken from the request.
     */
    public static ItemState loadSimple(ContentLoader request) {
        long startAt = 0;
        if (DebugLog.enabled) {
            startAt = System.currentTimeMillis();
        }
        ItemState output = new ItemState();
        output.setScenario(request.getScenario());

        boolean connected = NetworkStatus.isAvailable();
        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt("") + connected);
        }
        if (!connected) {
            if (DebugLog.enabled) {
                DebugLog.debug(NewsStringDecryptor.decrypt(""));
            }
            return new ItemState().markLoading();
        }
        NewsResponse response = resolveSimple(request);

        output.setContent(response);
        output.setRecord(response.getRecord());
        if (DebugLog.enabled) {
            DebugLog.log(output + "", Log.VERBOSE);
        }
        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt("") + (System.currentTimeMillis() - startAt) + NewsStringDecryptor.decrypt(""));
        }
        return output;
    }

    public static NewsResponse resolveSimple(ContentLoader newsRequest) {
        // The third argument is always `true` here. In `resolveFlagged` it comes from the
        // request's `loadingMore` flag.
        return com.special.news.request.NewsRepository.getInstance().fetch(newsRequest.getScenario(), newsRequest.getRequest(), true);
    }

    /**
     * Storage-only title lookup with no connectivity check. Items tagged with the request title
     * are merged with a null second list, so the result holds only those tagged items.
     */
    public static ItemMerger loadStored(TitleRequest request) {
        long startAt = 0;
        if (DebugLog.enabled) {
            startAt = System.currentTimeMillis();
        }
        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt(""));
        }
        if (DebugLog.enabled) {
            DebugLog.log(request + "", Log.VERBOSE);
        }
        ItemMerger output = ItemMerger.merge(
                NewsRepository.getInstance().loadItemsByTag(request.getScenario(), request.getTitle()),
                null
        );
        output.setScenario(request.getScenario());
        if (DebugLog.enabled) {
            DebugLog.log(output + "", Log.VERBOSE);
        }
        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt("") + (System.currentTimeMillis() - startAt) + NewsStringDecryptor.decrypt(""));
        }
        return output;
    }

    /**
     * Content path. It does an offline check, picks a request title from storage, fetches, and may
     * then replace stored items keyed by the summary.
     */
    public static ItemState loadPlain(ContentRequest request) {
        long startAt = 0;
        if (DebugLog.enabled) {
            startAt = System.currentTimeMillis();
        }
        ItemState output = new ItemState();
        output.setScenario(request.getScenario());
        boolean connected = NetworkStatus.isAvailable();
        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt("") + connected);
        }
        if (!connected) {
            if (DebugLog.enabled) {
                DebugLog.debug(NewsStringDecryptor.decrypt(""));
            }
            return new ItemState().markLoading();
        }
        /* 根据摘要先在存储中找可能的 title */
        List<NewsItem> existingRecords = NewsRepository.getInstance().loadItemsByTag(request.getScenario(), request.getSummary());
        if (existingRecords != null && !existingRecords.isEmpty()) {
            // Only the first stored item's title is used, even when several items match the
            // summary.
            String existingTitle = existingRecords.get(0).getTitle();
            request.setRequestTitle(existingTitle);
        } else {
            // When nothing matches the summary, or the lookup returns null, the request title is
            // set to a fixed decrypted value instead.
            request.setRequestTitle(NewsStringDecryptor.decrypt(""));
        }

        NewsResponse response = resolvePlain(request);

        // Stored items are replaced only for visible requests. `isAsync` chooses between
        // `replaceBatchAsync` and `replaceBatch`, both keyed by the request summary.
        if (request.visible) {
            if (request.isAsync()) {
                NewsRepository.getInstance().replaceBatchAsync(response, request.getSummary());
            } else {
                NewsRepository.getInstance().replaceBatch(response, request.getSummary());
            }
        }

        // Unlike `loadBasic` and `loadSimple`, only the content is set here; the response record
        // is not copied onto the result.
        output.setContent(response);
        if (DebugLog.enabled) {
            DebugLog.log(output + "", Log.VERBOSE);
        }
        if (DebugLog.enabled) {
            DebugLog.debug(NewsStringDecryptor.decrypt("") + (System.currentTimeMillis() - startAt) + NewsStringDecryptor.decrypt(""));
        }
        return output;
    }

    /**
     * Private two-argument fetch, used only by `loadPlain`.
     */
    private static NewsResponse resolvePlain(ContentRequest contentRequest) {
        return com.special.news.request.NewsRepository.getInstance().fetch(contentRequest.getScenario(), contentRequest.getRequest());
    }

}
