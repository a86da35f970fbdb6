/*
 * Serves the news SQLite database through the Android ContentProvider calls, routing each URI
 * through a static UriMatcher to table operations in NewsScenarioDao. initialize must run first:
 * it fixes the authority, builds the public URI constants and fills the matcher, and onCreate
 * calls it. Each of query, insert, bulkInsert, update and delete opens the writable database from
 * NewsDbHelper and matches the URI. Routes that parse an ONewsScenario from the URI call
 * NewsScenarioDao.resetScenarioTable before touching that scenario's table. Unmatched or
 * unsupported codes return null or -1 rather than throwing.
 */
package com.special.news.storage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.cm.content.onews.debug.DebugLog;
import com.special.news.NewsStringDecryptor;
import com.special.news.model.NewsItem;
import com.special.news.model.NewsRecord;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Content provider backed by the news database.
 */
public class ONewsProvider extends ContentProvider {

    // URI Matcher codes
    private static final int CODE_ALL_NEWS = 2;
    private static final int CODE_SCENARIO = 6;
    private static final int CODE_ZONE = 8;
    private static final int CODE_ALL_NEWS_INIT = 10;
    private static final int CODE_SCENARIO_FILL_INIT = 12;
    private static final int CODE_SCENARIO_DEL_TOP = 14;
    private static final int CODE_SCENARIO_ADD_TOP = 16;
    private static final int CODE_ZONE_INIT = 18;
    private static final int CODE_ZONE_DEL_BOTTOM = 20;
    private static final int CODE_ZONE_DEL_ALL = 21;

    // URI Matcher
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    // Authority and URIs
    public static String authority;
    public static Uri contentUri;
    public static Uri newsUri;
    public static Uri newsItemUri;
    public static Uri scenarioUri;
    public static Uri scenarioListUri;
    public static Uri sceneUri;
    public static Uri sceneListUri;
    public static Uri readUri;
    public static Uri commentUri;
    public static Uri historyUri;

    // Initialization state
    private static boolean initialized = false;
    /**
     * Zero-length array used only as the monitor for initialize, since any object can be locked.
     */
    private static byte[] initLock = new byte[0];

    /**
     * Safe to call repeatedly; the URI fields and matcher are static, so the first successful call
     * sets them for every provider instance and every caller in the process.
     */
    public static void initialize(Context context) {
        try {
            // Fast path that avoids locking once setup has finished; the second check inside the
            // lock stops a thread that was waiting from registering every URI in the matcher a
            // second time.
            if (initialized) {
                return;
            }
            synchronized (initLock) {
                if (initialized) {
                    return;
                }
                DebugLog.log(NewsStringDecryptor.decrypt(""));
                // An authority assigned before this call is kept; only when it is unset does the
                // package name become the authority, and then a null context is required to be
                // non-null.
                if (TextUtils.isEmpty(authority)) {
                    if (context == null) {
                        // The exception is caught below and only printed, so initialized stays
                        // false and a later call can retry with a real context.
                        throw new NullPointerException(NewsStringDecryptor.decrypt(""));
                    }
                    authority = context.getPackageName();
                }
                DebugLog.log(NewsStringDecryptor.decrypt("") + authority);
                // Every resource URI is a child of contentUri, so all of them share the one
                // authority chosen above.
                contentUri = Uri.parse(NewsStringDecryptor.decrypt("") + authority);
                newsUri = Uri.withAppendedPath(contentUri, NewsStringDecryptor.decrypt(""));
                newsItemUri = Uri.withAppendedPath(contentUri, NewsStringDecryptor.decrypt(""));
                scenarioUri = Uri.withAppendedPath(contentUri, NewsStringDecryptor.decrypt(""));
                scenarioListUri = Uri.withAppendedPath(contentUri, NewsStringDecryptor.decrypt(""));
                sceneUri = Uri.withAppendedPath(contentUri, NewsStringDecryptor.decrypt(""));
                sceneListUri = Uri.withAppendedPath(contentUri, NewsStringDecryptor.decrypt(""));
                readUri = Uri.withAppendedPath(contentUri, NewsStringDecryptor.decrypt(""));
                commentUri = Uri.withAppendedPath(contentUri, NewsStringDecryptor.decrypt(""));
                historyUri = Uri.withAppendedPath(contentUri, NewsStringDecryptor.decrypt(""));

                // add all url
                uriMatcher.addURI(authority, NewsStringDecryptor.decrypt(""), CODE_ALL_NEWS);
                uriMatcher.addURI(authority, NewsStringDecryptor.decrypt(""), CODE_SCENARIO);
                uriMatcher.addURI(authority, NewsStringDecryptor.decrypt(""), CODE_ZONE);
                uriMatcher.addURI(authority, NewsStringDecryptor.decrypt(""), CODE_ALL_NEWS_INIT);
                uriMatcher.addURI(authority, NewsStringDecryptor.decrypt(""), CODE_SCENARIO_FILL_INIT);
                uriMatcher.addURI(authority, NewsStringDecryptor.decrypt(""), CODE_SCENARIO_DEL_TOP);
                uriMatcher.addURI(authority, NewsStringDecryptor.decrypt(""), CODE_SCENARIO_ADD_TOP);
                uriMatcher.addURI(authority, NewsStringDecryptor.decrypt(""), CODE_ZONE_INIT);
                uriMatcher.addURI(authority, NewsStringDecryptor.decrypt(""), CODE_ZONE_DEL_BOTTOM);
                uriMatcher.addURI(authority, NewsStringDecryptor.decrypt(""), CODE_ZONE_DEL_ALL);
                // Set only after every URI and matcher entry is in place, so a failure partway
                // through leaves the flag false and a later call runs the whole setup again.
                initialized = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Always reports success, because initialize catches every Throwable itself.
     */
    @Override
    public boolean onCreate() {
        DebugLog.log(NewsStringDecryptor.decrypt(""));
        initialize(getContext());
        return true;
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Returns a cursor only for CODE_SCENARIO, CODE_ZONE and CODE_ZONE_INIT; CODE_ZONE_DEL_BOTTOM
     * performs a delete through this call and returns null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        if (DebugLog.enabled) {
            DebugLog.log(uri.toString());
        }
        SQLiteDatabase db;
        // Unlike the other entry points, a failure opening the database is caught here and turned
        // into a null cursor instead of propagating.
        try {
            db = NewsDbHelper.getInstance(getContext()).getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            db = null;
        }
        if (db == null) {
            return null;
        }
        final int uriMatched = uriMatcher.match(uri);
        switch (uriMatched) {
            // Ensures the shared tables exist before reading the fixed table with the caller's
            // selection.
            case CODE_SCENARIO:
                NewsScenarioDao.initTables(db);
                return queryTable(db, selection, selectionArgs);
            // Here the scenario comes from parseScenario, and the URI's query parameters also
            // supply the group-by, having, order-by and limit values used in queryScenario.
            case CODE_ZONE: {
                ONewsScenario scenario = NewsUriParser.parseScenario(uri);
                NewsScenarioDao.resetScenarioTable(db, scenario);
                Map<String, String> params = NewsUriParser.parseQueryParams(uri);
                return queryScenario(db, scenario, selection, selectionArgs, params);
            }
            // Returns every row of the default scenario's table through queryAllCursor; selection
            // and selectionArgs are not applied.
            case CODE_ZONE_INIT: {
                ONewsScenario scenario = NewsUriParser.parseDefaultScenario(uri);
                NewsScenarioDao.resetScenarioTable(db, scenario);
                return NewsScenarioDao.queryAllCursor(db, scenario);
            }
            default:
                return null;
            case CODE_ZONE_DEL_BOTTOM: {
                ONewsScenario scenario = NewsUriParser.parseScenario(uri);
                NewsScenarioDao.resetScenarioTable(db, scenario);
                // The fifth query parameter chooses the position; for a value of "30", 30 is
                // passed to deleteAfterPosition, while a missing or empty value passes -1, and a
                // non-numeric one makes Integer.parseInt throw NumberFormatException out of query.
                String fifth = NewsUriParser.getFifthAsInt(NewsUriParser.parseQueryParams(uri));
                NewsScenarioDao.deleteAfterPosition(db, scenario, TextUtils.isEmpty(fifth) ? -1 : Integer.parseInt(fifth));
                return null;
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (DebugLog.enabled) {
            DebugLog.log(NewsStringDecryptor.decrypt("") + uri.toString());
        }
        SQLiteDatabase db = NewsDbHelper.getInstance(getContext()).getWritableDatabase();
        if (db == null) {
            return null;
        }
        // Stays null for every code except CODE_SCENARIO and CODE_ZONE.
        Uri result = null;
        final int uriMatched = uriMatcher.match(uri);
        switch (uriMatched) {
            case CODE_SCENARIO: {
                NewsScenarioDao.initTables(db);
                // SQLiteDatabase.insert returns -1 when the row cannot be inserted, so the
                // returned URI then ends in -1 instead of being null.
                long index = db.insert(NewsStringDecryptor.decrypt(""), null, values);
                result = ContentUris.withAppendedId(newsItemUri, index);
                break;
            }
            case CODE_ZONE: {
                ONewsScenario scenario = NewsUriParser.parseDefaultScenario(uri);
                NewsScenarioDao.resetScenarioTable(db, scenario);
                // The scenario table name is derived from the parsed scenario, so each scenario
                // writes to its own table; the returned URI uses scenarioUri rather than
                // newsItemUri.
                String tableName = NewsItem.scenarioTableName(scenario);
                long index = db.insert(tableName, null, values);
                result = ContentUris.withAppendedId(scenarioUri, index);
                break;
            }
            default:
                break;
        }
        return result;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = NewsDbHelper.getInstance(getContext()).getWritableDatabase();
        if (db == null) {
            return -1;
        }
        // -1 is returned for empty input, for codes without a batch route, and when the database
        // is unavailable.
        int rowsInserted = -1;
        // The values are converted before the URI is matched, so null or empty input returns -1
        // even for a supported URI.
        List<NewsItem> records = toRecords(values);
        if (records == null || records.isEmpty()) {
            return rowsInserted;
        }

        final int uriMatched = uriMatcher.match(uri);
        switch (uriMatched) {
            case CODE_ALL_NEWS_INIT: {
                ONewsScenario scenario = NewsUriParser.parseDefaultScenario(uri);
                NewsScenarioDao.resetScenarioTable(db, scenario);
                // New rows are numbered onward from the table's current last position, so a
                // repeated batch appends after the existing rows.
                int lastPosition = NewsScenarioDao.getLastPosition(db, scenario);
                rowsInserted = NewsScenarioDao.insertBatchWithOffset(db, scenario, lastPosition, records, false);
                break;
            }
            case CODE_SCENARIO_FILL_INIT: {
                ONewsScenario scenario = NewsUriParser.parseDefaultScenario(uri);
                NewsScenarioDao.resetScenarioTable(db, scenario);
                // Despite the variable name, the starting number comes from getFirstPosition, so
                // this batch is numbered from the table's first position.
                int maxPosition = NewsScenarioDao.getFirstPosition(db, scenario);
                rowsInserted = NewsScenarioDao.insertBatchNumbered(db, scenario, maxPosition, records, false);
                break;
            }
            case CODE_SCENARIO_ADD_TOP: {
                ONewsScenario scenario = NewsUriParser.parseDefaultScenario(uri);
                NewsScenarioDao.resetScenarioTable(db, scenario);
                // Rows are upserted rather than plain inserted, so records that already exist are
                // updated in place.
                rowsInserted = NewsScenarioDao.upsertItems(db, scenario, records);
                break;
            }
            case CODE_ALL_NEWS:
            case CODE_SCENARIO:
            case CODE_SCENARIO_DEL_TOP:
            case CODE_ZONE_DEL_BOTTOM:
            default:
                break;
        }
        return rowsInserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        if (DebugLog.enabled) {
            DebugLog.log(NewsStringDecryptor.decrypt("") + uri.toString());
        }
        SQLiteDatabase db = NewsDbHelper.getInstance(getContext()).getWritableDatabase();
        if (db == null) {
            return -1;
        }

        final int uriMatched = uriMatcher.match(uri);
        switch (uriMatched) {
            // The values are turned into a NewsRecord and upserted; selection and selectionArgs
            // are not used on this route.
            case CODE_SCENARIO: {
                NewsScenarioDao.initTables(db);
                NewsRecord record = NewsRecord.fromContentValues(values);
                return NewsScenarioDao.upsertRecord(db, record);
            }
            // Updates only the rows of the default scenario's table that match the caller's
            // selection.
            case CODE_ZONE: {
                ONewsScenario scenario = NewsUriParser.parseDefaultScenario(uri);
                NewsScenarioDao.resetScenarioTable(db, scenario);
                return NewsScenarioDao.updateItems(db, scenario, values, selection, selectionArgs);
            }
            case CODE_SCENARIO_ADD_TOP:
            case CODE_SCENARIO_FILL_INIT:
            case CODE_SCENARIO_DEL_TOP:
            case CODE_ZONE_INIT:
            case CODE_ZONE_DEL_BOTTOM:
            default:
                break;
        }
        return -1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (DebugLog.enabled) {
            DebugLog.log(NewsStringDecryptor.decrypt("") + uri.toString());
        }
        SQLiteDatabase db = NewsDbHelper.getInstance(getContext()).getWritableDatabase();
        if (db == null) {
            return -1;
        }

        final int uriMatched = uriMatcher.match(uri);
        switch (uriMatched) {
            // Delegates to NewsScenarioDao.delete without parsing any scenario from the URI.
            case CODE_ALL_NEWS: {
                return delete(db);
            }
            // Deletes the rows of the scenario table that match the caller's selection and returns
            // the count from deleteWhere.
            case CODE_SCENARIO_ADD_TOP: {
                ONewsScenario scenario = NewsUriParser.parseDefaultScenario(uri);
                NewsScenarioDao.resetScenarioTable(db, scenario);
                return NewsScenarioDao.deleteWhere(db, scenario, selection, selectionArgs);
            }
            // Returns 1 whatever clearScenario did, since clearScenario reports no result.
            case CODE_SCENARIO_DEL_TOP: {
                ONewsScenario scenario = NewsUriParser.parseDefaultScenario(uri);
                NewsScenarioDao.resetScenarioTable(db, scenario);
                clearScenario(db, scenario);
                return 1;
            }
            // Unlike the other delete routes, this removes the table itself through dropScenario,
            // which returns 1 or -1.
            case CODE_ZONE: {
                ONewsScenario scenario = NewsUriParser.parseDefaultScenario(uri);
                NewsScenarioDao.resetScenarioTable(db, scenario);
                return dropScenario(db, scenario);
            }
            // Returns 1 whatever deleteScenarioData did.
            case CODE_ZONE_DEL_ALL: {
                ONewsScenario scenario = NewsUriParser.parseDefaultScenario(uri);
                NewsScenarioDao.resetScenarioTable(db, scenario);
                NewsScenarioDao.deleteScenarioData(db, scenario);
                return 1;
            }
            case CODE_SCENARIO_FILL_INIT:
            case CODE_ZONE_INIT:
            case CODE_ZONE_DEL_BOTTOM:
            default:
                break;
        }
        return -1;
    }

    // Query methods
    private Cursor queryTable(SQLiteDatabase db, String selection, String[] selectionArgs) {
        // A query failure is printed and the cursor stays null, so callers get null instead of an
        // exception.
        Cursor cursor = null;
        try {
            cursor = db.query(NewsStringDecryptor.decrypt(""), null, selection, selectionArgs, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    private Cursor queryScenario(SQLiteDatabase db, ONewsScenario scenario, String selection,
                                 String[] selectionArgs, Map<String, String> params) {
        try {
            String tableName = NewsItem.scenarioTableName(scenario);
            // The four parameters fill group-by, having, order-by and limit, in that order of the
            // SQLiteDatabase.query signature.
            return db.query(tableName, null, selection, selectionArgs,
                    NewsUriParser.getFirstParam(params),
                    NewsUriParser.getSecondParam(params),
                    NewsUriParser.getThirdParam(params),
                    NewsUriParser.getFourthAsInt(params));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Delete methods
    private int delete(SQLiteDatabase db) {
        // Wraps NewsScenarioDao.delete so the delete route shares the other helpers' style.
        return NewsScenarioDao.delete(db);
    }

    /**
     * Runs one SQL statement built by appending the scenario's table name to a fixed prefix;
     * returns 1 on success and -1 when execSQL throws.
     */
    public int dropScenario(SQLiteDatabase db, ONewsScenario scenario) {
        try {
            db.execSQL(NewsStringDecryptor.decrypt("") + NewsItem.scenarioTableName(scenario));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 1;
    }

    /**
     * Three steps in a fixed order: clearColumn with null selection and arguments, then position
     * 20 on this scenario, then -1 on the level-four form of the same scenario.
     */
    public void clearScenario(SQLiteDatabase db, ONewsScenario scenario) {
        NewsScenarioDao.clearColumn(db, scenario, null, null);
        NewsScenarioDao.deleteAfterPosition(db, scenario, 20);
        // -1 is the same value the CODE_ZONE_DEL_BOTTOM route passes when its fifth parameter is
        // missing.
        NewsScenarioDao.deleteAfterPosition(db, scenario.toLevelFour(), -1);
    }

    private List<NewsItem> toRecords(ContentValues[] values) {
        // Returns null rather than an empty list, and bulkInsert checks for both.
        if (values == null || values.length == 0) {
            return null;
        }
        List<NewsItem> list = new ArrayList<>();
        // Converted in array order, so each list index matches its index in values.
        for (int i = 0; i < values.length; i++) {
            list.add(NewsItem.fromContentValues(values[i]));
        }
        return list;
    }
}
