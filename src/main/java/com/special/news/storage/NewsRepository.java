/*
 * Reads and writes news items and per-scenario records through the ContentResolver against
 * ONewsProvider URIs, not through SQLite directly. saveBatch first gives each incoming item a
 * version number relative to the stored items, then insertBatch posts the write to DefaultThread.
 * There it updates the record, clears the scenario when the record's tag is empty, and
 * bulk-inserts the items. replaceBatch works synchronously: record update, delete by tag, then
 * insert. Every read goes through queryItems, which turns cursor rows into NewsItem objects and
 * yields an empty list on failure. Most entry points first call ensureContext, because all access
 * depends on BaseApplication's context.
 */
package com.special.news.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.special.base.application.BaseApplication;
import com.cm.content.onews.debug.DebugLog;
import com.special.news.NewsStringDecryptor;
import com.special.news.fetch.NewsRequest;
import com.special.news.flags.AppEnv;
import com.special.news.model.NewsItem;
import com.special.news.model.NewsRecord;
import com.special.news.model.NewsResponse;
import com.special.news.model.ONewsScenario;
import com.special.news.worker.DefaultThread;

import java.util.ArrayList;
import java.util.List;

public class NewsRepository {

    /**
     * Volatile for the same double-checked locking pattern as the other singletons in this
     * package.
     */
    private static volatile NewsRepository instance = null;

    public static NewsRepository getInstance() {
        if (instance == null) {
            synchronized (NewsRepository.class) {
                if (instance == null) {
                    instance = new NewsRepository();
                }
            }
        }

        return instance;
    }

    /**
     * Initializes ONewsProvider only while its authority is empty, so that URIs such as
     * ONewsProvider.newsItemUri are set before the first query.
     */
    private NewsRepository() {
        if (TextUtils.isEmpty(ONewsProvider.authority)) {
            ONewsProvider.initialize(BaseApplication.getContext());
        }
    }

    /**
     * Yields a default NewsRecord when scenario is null, no row matches, or the query throws; only
     * the first matching row is read, and the scenario's formatted code is the sole selection
     * argument.
     */
    public NewsRecord loadRecord(ONewsScenario scenario) {
        ensureContext();
        NewsRecord ret = new NewsRecord();
        if (null == scenario) {
            return ret;
        }

        Cursor cursor = null;
        try {
            cursor = BaseApplication.getContext().getContentResolver().query(ONewsProvider.newsItemUri,
                    null, NewsStringDecryptor.decrypt(""), new String[]{scenario.getFormattedCode()}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    ret = ret.fromCursor(cursor);
                    if (DebugLog.enabled) {
                        DebugLog.debug(NewsStringDecryptor.decrypt("") + ret.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return ret;
    }

    /**
     * Returns the provider's updated-row count, or -1 on exception; insertBatch and replaceBatch
     * treat a negative value as failure and leave the items untouched.
     */
    private long updateRecord(NewsRecord record) {
        ensureContext();
        try {
            return BaseApplication.getContext().getContentResolver().update(ONewsProvider.newsItemUri,
                    record.toContentValues(), NewsStringDecryptor.decrypt(""), new String[]{
                            record.getScenario().getFormattedCode()
                    });
        } catch (Exception e) {
            DebugLog.printStackTrace(e.getStackTrace());
            return -1;
        }
    }

    /**
     * Writes nothing and returns 0 when the record is not a success. Items in a refresh are
     * numbered just below the position returned by getLastPosition; otherwise they are numbered
     * upward from getFirstPosition.
     */
    public int saveBatch(final NewsResponse response, NewsRequest request) {
        ensureContext();
        if (!response.getRecord().isSuccess()) {
            return 0;
        }

        List<NewsItem> data = response.getItems();
        if (request.isRefreshType()) {
            // 从后往前开始设置位置偏移
            int ver = getLastPosition(response.getScenario());
            // Example: ver 10 and three items gives versions 7, 8, 9, so the batch keeps its order
            // and ends one below ver.
            int len = data.size();
            for (NewsItem item : data) {
                item.setVersion(ver - len);
                len--;
            }
        } else {
            // Example: ver 10 and three items gives 11, 12, 13; on an empty scenario ver is 0, so
            // the items get 1, 2, 3.
            int ver = getFirstPosition(response.getScenario());
            for (NewsItem item : data) {
                item.setVersion(++ver);
            }
        }

        // The value returned is insertBatch's, which is 0 once the work has been posted, so it
        // does not report how many rows were written.
        return insertBatch(response, request.isRefreshType());

    }

    /**
     * The runnable reads response later on DefaultThread, so changes the caller makes to it after
     * this call can show up in what gets written.
     */
    private int insertBatch(final NewsResponse response, final boolean fromTop) {
        DefaultThread.post(new Runnable() {
            @Override
            public void run() {
                // The record is updated first, and items are written only when that update did not
                // fail.
                long ret = updateRecord(response.getRecord());
                if (DebugLog.enabled) {
                    DebugLog.debug(NewsStringDecryptor.decrypt("") + ret);
                }

                if (ret >= 0) {
                    boolean isRecordEmpty = response.getRecord().isTagEmpty();
                    if (isRecordEmpty) {
                        if (DebugLog.enabled) {
                            DebugLog.debug(NewsStringDecryptor.decrypt(""));
                        }

                        //复制进列表之前，清除这类消息之前的所有消息
                        clearScenario(response.getScenario());
                    }

                    // Both branches build the same values and differ only in the target URI, base
                    // versus path, so ONewsProvider decides how a top insert differs from an
                    // appended one.
                    if (fromTop) {
                        ContentValues[] values = toContentValues(response);
                        if (null != values && values.length > 0) {
                            try {
                                BaseApplication.getContext()
                                        .getContentResolver().bulkInsert(response.getScenario().buildBaseUri(BaseApplication.getContext()), values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        ContentValues[] values = toContentValues(response);
                        if (null != values && values.length > 0) {
                            try {
                                BaseApplication.getContext()
                                        .getContentResolver().bulkInsert(response.getScenario().buildPathUri(BaseApplication.getContext()), values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                }

                if (DebugLog.enabled) {
                    DebugLog.debug(NewsStringDecryptor.decrypt("") + 0 + NewsStringDecryptor.decrypt("") + 0 + " " + NewsStringDecryptor.decrypt(fromTop ? "" : ""));
                }
            }
        }
        );
        // Returns before the posted work runs, so 0 says nothing about success.
        return 0;
    }


    /**
     * Each loader below passes its scenario and fixed selection and order strings to queryItems,
     * so results come back as a list that is empty on failure.
     */
    public List<NewsItem> loadItems(ONewsScenario scenario) {
        return queryItems(scenario, null, NewsStringDecryptor.decrypt(""), new String[]{NewsStringDecryptor.decrypt("")}, null, null, NewsStringDecryptor.decrypt(""), null);
    }

    public List<NewsItem> loadItemsByValue(ONewsScenario scenario, String value) {
        return queryItems(scenario, null, NewsStringDecryptor.decrypt(""), new String[]{value}, null, null, null, null);
    }

    /**
     * The offset is concatenated into the selection text rather than passed as an argument, and a
     * negative limit means no limit (null).
     */
    public List<NewsItem> loadItemsRange(ONewsScenario scenario, int offset, int limit) {
        DebugLog.debug(NewsStringDecryptor.decrypt("") + offset);
        return queryItems(scenario, null, NewsStringDecryptor.decrypt("") + offset, null, null, null, NewsStringDecryptor.decrypt(""), limit >= 0 ? String.valueOf(limit) : null);
    }

    /**
     * The limit string is built by prefixing the number, and the selection takes a single
     * empty-string argument.
     */
    public List<NewsItem> loadItemsLimit(ONewsScenario scenario, int limit) {
        String limitVal = NewsStringDecryptor.decrypt("") + limit;
        return queryItems(scenario, null, NewsStringDecryptor.decrypt(""), new String[]{""}, null, null, NewsStringDecryptor.decrypt(""), limitVal);
    }

    public List<NewsItem> loadItemsByTag(ONewsScenario scenario, String tag) {
        return queryItems(scenario, null, NewsStringDecryptor.decrypt(""), new String[]{tag}, null, null, NewsStringDecryptor.decrypt(""), null);
    }

    /**
     * groupBy, having, orderBy and limit travel inside the URI built by queryCursor. A null cursor
     * throws at moveToFirst and is caught, which leaves the list empty.
     */
    protected List<NewsItem> queryItems(ONewsScenario scenario, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        Cursor cursor = null;
        List<NewsItem> itemList = new ArrayList<>();
        try {
            cursor = queryCursor(scenario, selection, selectionArgs, groupBy, having, orderBy, limit);
            cursor.moveToFirst();
            // On an empty cursor isAfterLast is true right after moveToFirst, so the loop body
            // never runs.
            while (!cursor.isAfterLast()) {
                NewsItem item = new NewsItem().loadFromCursor(cursor);
                itemList.add(item);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return itemList;
    }

    /**
     * ContentResolver.query has no grouping or limit parameters, so scenario.buildFullUri encodes
     * them into the URI for the provider to apply.
     */
    private Cursor queryCursor(ONewsScenario scenario, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        ensureContext();
        return BaseApplication.getContext().getContentResolver()
                .query(scenario.buildFullUri(BaseApplication.getContext(), groupBy, having, orderBy, limit), null, selection, selectionArgs, null);
    }

    @WorkerThread
    public void updateBatchAsync(final NewsResponse response) {
        DefaultThread.post(new Runnable() {
            @Override
            public void run() {
                updateBatch(response);
            }
        });
    }

    /**
     * Updates each stored row whose title matches an incoming item. Related title, related image
     * and cover are always written, even when null; the other fields are written only when
     * non-empty, so stored values are not replaced by empty ones. Returns 0 both on success and
     * for an unsuccessful record, and -1 when an update throws; the first exception stops the
     * remaining items.
     */
    public int updateBatch(final NewsResponse response) {
        ensureContext();
        if (!response.getRecord().isSuccess()) {
            return 0;
        }

        int ret = 0;
        try {
            for (NewsItem item : response.getItems()) {
                ContentValues values = new ContentValues();
                values.put(NewsStringDecryptor.decrypt(""), item.getRelatedTitleValue());
                values.put(NewsStringDecryptor.decrypt(""), item.getRelatedImage());
                values.put(NewsStringDecryptor.decrypt(""), item.getCoverUrl());
                if (!TextUtils.isEmpty(item.getRelatedLinkValue())) {
                    values.put(NewsStringDecryptor.decrypt(""), item.getRelatedLinkValue());
                }

                if (!TextUtils.isEmpty(item.getVideo())) {
                    values.put(NewsStringDecryptor.decrypt(""), item.getVideo());
                }

                if (!TextUtils.isEmpty(item.getImage())) {
                    values.put(NewsStringDecryptor.decrypt(""), item.getImage());
                }

                if (!TextUtils.isEmpty(item.getRelatedSummary())) {
                    values.put(NewsStringDecryptor.decrypt(""), item.getRelatedSummary());
                }
                if (!TextUtils.isEmpty(item.getContentJson())) {
                    values.put(NewsStringDecryptor.decrypt(""), item.getContentJson());
                }

                BaseApplication.getContext().getContentResolver().
                        update(response.getScenario().buildUri(BaseApplication.getContext()),
                                values, NewsStringDecryptor.decrypt(""), new String[]{item.getTitle()});
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    public void replaceBatchAsync(final NewsResponse response, final String tag) {
        DefaultThread.post(new Runnable() {
            @Override
            public void run() {
                replaceBatch(response, tag);
            }
        });
    }

    /**
     * Does nothing for an unsuccessful record or an empty item list. The record's update time
     * becomes every item's content type. Existing items tagged with tag are deleted only after the
     * record update succeeds, and new items are inserted right after.
     */
    public void replaceBatch(NewsResponse response, String tag) {
        ensureContext();
        if (!response.getRecord().isSuccess() || null == response.getItems()
                || response.getItems().isEmpty()) {
            return;
        }

        String contentType = String.valueOf(response.getRecord().getUpdateTime());
        long ret = updateRecord(response.getRecord());
        if (DebugLog.enabled) {
            DebugLog.log(NewsStringDecryptor.decrypt("") + ret);
        }
        if (ret >= 0) {
            deleteItems(response.getScenario(), tag);
            insertItems(response, tag, contentType);
        }
    }

    /**
     * Returns the provider's deleted-row count; tag is the only selection argument, applied at the
     * scenario's authority URI.
     */
    public int deleteItems(ONewsScenario scenario, String tag) {
        ContentResolver cr = BaseApplication.getContext().getContentResolver();
        Uri uri = scenario.buildAuthorityUri(BaseApplication.getContext());
        return cr.delete(uri, NewsStringDecryptor.decrypt(""), new String[]{tag});
    }

    /**
     * Sets the tag and content type on the response's own NewsItem objects before converting them,
     * so the caller's items keep those values afterwards; insert errors are printed and swallowed.
     */
    public void insertItems(NewsResponse response, String tag, String contentType) {
        for (NewsItem item : response.getItems()) {
            item.setTemplateName(tag).setContentType(contentType);
        }

        ContentValues[] values = toContentValues(response);
        if (null != values && values.length > 0) {
            try {
                ContentResolver cr = BaseApplication.getContext().getContentResolver();
                Uri uri = response.getScenario().buildAuthorityUri(BaseApplication.getContext());
                cr.bulkInsert(uri, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns early for null or empty titles, a null scenario, or scenario category 3 or 5.
     * Otherwise issues one update per title, setting a flag column to 1; the first exception stops
     * the remaining titles.
     */
    public void markItemsRead(ONewsScenario scenario, List<String> titles) {
        ensureContext();
        if (titles == null || titles.isEmpty()
                || scenario == null || 3 == scenario.getCategory() || 5 == scenario.getCategory()) {
            return;
        }

        try {
            for (String title : titles) {
                ContentValues values = new ContentValues();
                values.put(NewsStringDecryptor.decrypt(""), 1);
                ContentResolver cr = BaseApplication.getContext().getContentResolver();
                Uri uri = scenario.buildUri(BaseApplication.getContext());
                cr.update(uri, values, NewsStringDecryptor.decrypt(""), new String[]{title});
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(e.getStackTrace());
        }
    }

    /**
     * Mirrors markItemsRead with the same guards and per-title loop, but sets a different column
     * to 1.
     */
    public void markItemsDisplayed(ONewsScenario scenario, List<String> titles) {
        ensureContext();
        if (titles == null || titles.isEmpty()
                || scenario == null || 3 == scenario.getCategory() || 5 == scenario.getCategory()) {
            return;
        }

        try {
            for (String title : titles) {
                ContentValues values = new ContentValues();
                values.put(NewsStringDecryptor.decrypt(""), 1);
                ContentResolver cr = BaseApplication.getContext().getContentResolver();
                Uri uri = scenario.buildUri(BaseApplication.getContext());
                cr.update(uri, values, NewsStringDecryptor.decrypt(""), new String[]{title});
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(e.getStackTrace());
        }
    }

    /**
     * Takes the version of the first row under a fixed ordering; returns 0 when the scenario has
     * no rows or the query failed, because queryItems then yields an empty list.
     */
    private int getFirstPosition(ONewsScenario scenario) {
        List<NewsItem> items = queryItems(scenario, null, null, null, null, null, NewsStringDecryptor.decrypt(""), null);
        if (null != items && !items.isEmpty()) {
            return items.get(0).getVersion();
        }

        return 0;
    }

    /**
     * Example: with no stored rows this yields 0, so a three-item refresh gets versions -3, -2,
     * -1.
     */
    private int getLastPosition(ONewsScenario scenario) {
        List<NewsItem> items = queryItems(scenario, null, null, null, null, null, NewsStringDecryptor.decrypt(""), null);
        if (null != items && !items.isEmpty()) {
            return items.get(0).getVersion();
        }

        return 0;
    }

    /**
     * Deletes every row at the scenario URI and at its toLevelFour URI; exceptions are dropped, so
     * insertBatch goes on to insert even if clearing failed.
     */
    private void clearScenario(ONewsScenario scenario) {
        ensureContext();
        try {
            BaseApplication.getContext().getContentResolver()
                    .delete(scenario.buildUri(BaseApplication.getContext()), null, null);
            BaseApplication.getContext().getContentResolver()
                    .delete(scenario.toLevelFour().buildUri(BaseApplication.getContext()), null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Yields null, not an empty array, when there are no items; both callers check for null and
     * length before bulkInsert.
     */
    private ContentValues[] toContentValues(NewsResponse response) {
        ContentValues[] contentValues = null;
        if (response.getItems() != null && !response.getItems().isEmpty()) {
            List<NewsItem> items = response.getItems();
            int size = items.size();
            contentValues = new ContentValues[size];
            for (int i = 0; i < size; ++i) {
                NewsItem item = items.get(i);
                contentValues[i] = item.toContentValues();
            }
        }
        return contentValues;
    }

    /**
     * Throws right away when there is no application context, instead of failing later inside
     * getContentResolver.
     */
    public void ensureContext() {
        if (BaseApplication.getContext() == null) {
            throw new NullPointerException(NewsStringDecryptor.decrypt(""));
        }
    }
}
