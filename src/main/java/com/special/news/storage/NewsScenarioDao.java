/*
 * Stores news items and per-scenario records in SQLite through static helpers that each take an
 * open database handle. Item rows live in a table whose name NewsItem derives from the scenario,
 * so item reads, writes and deletes all go through NewsItem.scenarioTableName. Batch writers give
 * each item a version number and send every row through upsertItem, optionally inside one
 * transaction that rolls back if a step throws. Most helpers catch exceptions and report failure
 * through return values such as -1, -2, 0, null or an empty list instead of throwing.
 */
package com.special.news.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.cm.content.onews.debug.DebugLog;
import com.special.news.NewsStringDecryptor;
import com.special.news.model.NewsItem;
import com.special.news.model.NewsRecord;
import com.special.news.model.ONewsScenario;
import com.special.news.worker.TableNameReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; every method is static and works only on the database passed in.
 */
public class NewsScenarioDao {


    /**
     * Refreshes the record's expire time, then updates the row matching the scenario's formatted
     * code. A return of 0 means an existing row was updated; otherwise the insert's row id is
     * returned, or -1 if the insert failed or anything threw.
     */
    @WorkerThread
    public static int upsertRecord(SQLiteDatabase database, NewsRecord record) {
        int rowId = -1;
        try {
            ContentValues values = record.updateExpireTime().toContentValues();
            int updatedRowCount = database.update(NewsStringDecryptor.decrypt(""), values, NewsStringDecryptor.decrypt(""), new String[]{record.getScenario().getFormattedCode()});
            if (updatedRowCount > 0) {
                if (DebugLog.enabled) DebugLog.log(NewsStringDecryptor.decrypt("") + record.getScenario());
                return 0;
            } else {
                // SQLiteDatabase.insert returns -1 on failure; the cast to int assumes row ids
                // stay within int range.
                rowId = (int) database.insert(NewsStringDecryptor.decrypt(""), null, record.toContentValues());
            }
            if (DebugLog.enabled) DebugLog.log(NewsStringDecryptor.decrypt("") + record.getScenario());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }


    /**
     * Returns the version of the first item the ordered, limited query yields. It returns 0 for a
     * null database or an empty table, and also when the query fails, because queryItems returns
     * an empty list on error.
     */
    public static int getFirstPosition(SQLiteDatabase database, ONewsScenario scenario) {
        if (database == null) return 0;
        List<NewsItem> items = NewsScenarioDao.queryItems(database, scenario, null, null, null, null, null, NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt(""));
        return items.isEmpty() ? 0 : items.get(0).getVersion();
    }


    /**
     * Returns the version of the first item its query yields, with the same zero fallbacks as
     * getFirstPosition.
     */
    public static int getLastPosition(SQLiteDatabase database, ONewsScenario scenario) {
        if (database == null) return 0;
        List<NewsItem> items = NewsScenarioDao.queryItems(database, scenario, null, null, null,
                null, null, NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt(""));
        return items.isEmpty() ? 0 : items.get(0).getVersion();
    }


    /**
     * Numbers the items so the last one gets startOffset - 1 and the earlier ones count down from
     * it. With startOffset 10 and three items, the versions are 7, 8 and 9. Returns the rows
     * written, or -1 for a null database.
     */
    public static int insertBatchWithOffset(SQLiteDatabase db, ONewsScenario scenario,
                                            int startOffset,
                                            List<NewsItem> items,
                                            boolean useTransaction) {

        if (db == null) return -1;
        int inserted = 0;
        try {
            if (useTransaction) db.beginTransaction();
            int remaining = items.size();
            for (NewsItem item : items) {
                item.setVersion(startOffset - remaining);
                remaining--;
                long rowId = NewsScenarioDao.upsertItem(db, scenario, item);
                // Any row id of zero or more counts as written; upsertItem signals failure with
                // -1.
                if (rowId >= 0) inserted++;
            }
            if (useTransaction) db.setTransactionSuccessful();

        } catch (Exception e) {
            DebugLog.printStackTrace(e.getStackTrace());
            // setTransactionSuccessful was skipped, so ending the transaction rolls back every
            // row, and the count is reset to match.
            if (useTransaction) inserted = 0;
        } catch (Throwable t) {
            // Errors that are not Exceptions still end the transaction so the database is not left
            // inside it, then propagate.
            if (useTransaction) NewsScenarioDao.endTransactionSafely(db);
            throw t;
        }
        // With a transaction the result is the rows it committed once it ended (none after a rollback), else 0
        if (useTransaction) {
            return NewsScenarioDao.endTransactionSafely(db) ? inserted : 0;
        }
        return inserted;
    }


    /**
     * Numbers the items upward from startVersion + 1. With startVersion 5 and three items, the
     * versions are 6, 7 and 8. Results match insertBatchWithOffset: rows written, -1 for a null
     * database, or 0 after a rollback or a failed transaction end.
     */
    public static int insertBatchNumbered(SQLiteDatabase database, ONewsScenario scenario,
                                          int startVersion, List<NewsItem> items,
                                          boolean useTransaction) {
        if (database == null) return -1;
        int inserted = 0;
        try {
            if (useTransaction) database.beginTransaction();
            int version = startVersion;
            for (NewsItem item : items) {
                version++;
                item.setVersion(version);
                long rowId = NewsScenarioDao.upsertItem(database, scenario, item);
                if (rowId >= 0) inserted++;
            }
            if (useTransaction) database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            if (useTransaction) inserted = 0;
        } catch (Throwable t) {
            if (useTransaction) NewsScenarioDao.endTransactionSafely(database);
            throw t;
        }
        if (useTransaction) {
            return NewsScenarioDao.endTransactionSafely(database) ? inserted : 0;
        }
        return inserted;
    }


    /**
     * Writes each item without a transaction and counts only row ids greater than zero.
     */
    public static int upsertItems(SQLiteDatabase database, ONewsScenario scenario, List<NewsItem> items) {
        int totalNewsCount = 0;
        for (NewsItem item : items) {
            long rowId = upsertItem(database, scenario, item);
            if (rowId > 0) {
                totalNewsCount++;
            }
        }
        return totalNewsCount;
    }


    @WorkerThread
    public static long upsertItem(SQLiteDatabase db, ONewsScenario scenario, NewsItem item) {

        // On a failed insert, remove the existing row and retry once
        long rowId = NewsScenarioDao.insert(db, scenario, item);
        if (rowId == -1) {
            // The delete matches on the item's title. A delete that removes nothing returns 0 and
            // still allows the retry; only -2, meaning the delete threw, stops it.
            int deletedRows = NewsScenarioDao.delete(db, scenario, item);
            if (deletedRows != -2) rowId = NewsScenarioDao.insert(db, scenario, item);
        }
        return rowId;
    }


    /**
     * Maps any exception from the table-name lookup or the insert to -1, the same value
     * SQLiteDatabase.insert returns on failure, so callers check one code.
     */
    @WorkerThread
    protected static long insert(SQLiteDatabase database, ONewsScenario scenario, NewsItem item) {
        try {
            String tableName = NewsItem.scenarioTableName(scenario);
            return database.insert(tableName, null, item.toContentValues());
        } catch (Exception exception) {
            DebugLog.printStackTrace(exception.getStackTrace());
            return -1;
        }
    }

    /**
     * Returns the number of rows removed for the item's title, or -2 on any exception. This lets
     * upsertItem tell a thrown failure apart from a delete that matched nothing.
     */
    public static int delete(SQLiteDatabase database, ONewsScenario scenario, NewsItem item) {
        try {
            String tableName = NewsItem.scenarioTableName(scenario);
            return database.delete(tableName, NewsStringDecryptor.decrypt(""), new String[]{item.getTitle()});
        } catch (Exception exception) {
            DebugLog.printStackTrace(exception.getStackTrace());
            return -2;
        }
    }


    /**
     * Returns false when endTransaction throws, which the batch writers turn into a result of 0.
     */
    @WorkerThread
    protected static boolean endTransactionSafely(SQLiteDatabase database) {
        try {
            database.endTransaction();
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }


    /**
     * Passes true as the final flag to queryItemList and returns its list unchanged.
     */
    @WorkerThread
    protected static List<NewsItem> queryItems(final SQLiteDatabase database, final ONewsScenario scenario,
                                               final String[] columns, final String selection,
                                               final String[] selectionArgs, String groupBy,
                                               String having, final String orderBy,
                                               final String limit) {
        return queryItemList(database, scenario, columns, selection, selectionArgs, groupBy, having, orderBy, limit, true);
    }


    /**
     * Builds one NewsItem per cursor row through loadFromCursor. If the query or a row load
     * throws, it returns the items read so far; the list is never null.
     */
    @WorkerThread
    protected static List<NewsItem> queryItemList(final SQLiteDatabase database,
                                                  final ONewsScenario scenario,
                                                  final String[] columns, final String selection,
                                                  final String[] selectionArgs, String groupBy,
                                                  String having, final String orderBy,
                                                  final String limit, boolean flag) {
        Cursor cursor = null;
        List<NewsItem> items = new ArrayList<>();
        try {
            cursor = database.query(NewsItem.scenarioTableName(scenario), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                NewsItem item = new NewsItem().loadFromCursor(cursor);
                items.add(item);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }


    /**
     * Returns the number of rows changed, or -1 on any exception.
     */
    public static int updateItems(SQLiteDatabase database, ONewsScenario scenario, ContentValues values, String selection, String[] selectionArgs) {
        try {
            String tableName = NewsItem.scenarioTableName(scenario);
            return database.update(tableName, values, selection, selectionArgs);
        } catch (Exception exception) {
            exception.printStackTrace();
            return -1;
        }
    }


    /**
     * Runs a raw query built around the scenario's table name and hands the open cursor to the
     * caller, who must close it. Returns null if the query throws.
     */
    public static Cursor queryAllCursor(SQLiteDatabase database, ONewsScenario scenario) {
        String tableName = NewsItem.scenarioTableName(scenario);
        String query = NewsStringDecryptor.decrypt("") + tableName + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("");
        try {
            return database.rawQuery(query, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }


    public static Cursor queryCursorWhere(SQLiteDatabase database, ONewsScenario scenario, String conditions) {
        String tableName = NewsItem.scenarioTableName(scenario);
        // The conditions string is joined into the SQL text as given, with no bound arguments, so
        // callers must pass a complete SQL fragment. As with queryAllCursor, the result is null on
        // failure and the caller closes the cursor.
        String query = NewsStringDecryptor.decrypt("") + tableName + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("") + conditions + NewsStringDecryptor.decrypt("");
        try {
            return database.rawQuery(query, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }


    /**
     * Exceptions from this delete are not caught and reach the caller. Returns the rows deleted,
     * or -1 for a null database.
     */
    public static int deleteWhere(SQLiteDatabase database, ONewsScenario scenario, String whereClause, String[] whereArgs) {
        if (database == null) return -1;
        String tableName = NewsItem.scenarioTableName(scenario);
        return database.delete(tableName, whereClause, whereArgs);
    }


    /**
     * Writes an empty string into one column of each matching row; any failure is only printed.
     */
    public static void clearColumn(SQLiteDatabase database, ONewsScenario scenario,
                                   String whereClause, String[] whereArgs) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(NewsStringDecryptor.decrypt(""), "");
            database.update(NewsItem.scenarioTableName(scenario), contentValues, whereClause, whereArgs);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Deletes every row from the given 1-based position to the end of the scenario table.
     */
    public static int deleteAfterPosition(SQLiteDatabase database, ONewsScenario scenario, int position) {
        return deleteRowsFromPosition(database, NewsItem.scenarioTableName(scenario), null, null, null, position);
    }


    /**
     * Collects the row ids from the given position onward first, then deletes them one at a time,
     * so the cursor is not read while rows disappear. For example, with ten rows and position 4
     * the cursor moves to index 3, rows 4 through 10 are deleted, and the method returns 7. The
     * query sets no order, so positions follow whatever order SQLite returns.
     */
    protected static int deleteRowsFromPosition(SQLiteDatabase database, String table, String[] columns, String selection, String[] selectionArgs, int position) {
        Cursor cursor = null;
        int deleted = 0;
        if (database == null) return -1;
        // A negative position is treated as 1, which deletes every row.
        if (position < 0) position = 1;
        try {
            cursor = database.query(table, columns, selection, selectionArgs, null, null, null);

            List<Integer> rowIds = new ArrayList<>();
            // When the table has fewer rows than the position, nothing is deleted and the method
            // returns 0.
            if (cursor != null && cursor.getCount() >= position) {
                cursor.moveToPosition(position - 1);
                while (!cursor.isAfterLast()) {
                    int rowId = cursor.getInt(cursor.getColumnIndex(NewsStringDecryptor.decrypt("")));
                    rowIds.add(rowId);
                    cursor.moveToNext();
                }
            }
            if (!rowIds.isEmpty()) {
                for (Integer rowId : rowIds) {
                    int rs = database.delete(table, NewsStringDecryptor.decrypt(""), new String[]{String.valueOf(rowId)});
                    // A delete that removes zero rows still counts, since only negative results
                    // are left out.
                    if (rs >= 0) deleted++;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e.getMessage(), Log.ERROR);

            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return deleted;
    }


    /**
     * Reads every table name through TableNameReader and runs, for each one, a statement built
     * from a fixed prefix and that name. Returns 1 on success, including when there are no tables.
     * Returns -1 for a null database or any exception, and an exception stops the loop at that
     * table.
     */
    public static int delete(SQLiteDatabase database) {

        if (database == null) return -1;
        try {
            List<String> tables = TableNameReader.readTableNames(database);

            if (tables != null && !tables.isEmpty()) {

                for (String table : tables) {
                    database.execSQL(NewsStringDecryptor.decrypt("") + table);
                }
            }

        } catch (Exception e) {
            return -1;
        }
        return 1;
    }


    /**
     * Delegates to NewsItem.createTable for the scenario's table and ignores a null database.
     */
    public static void resetScenarioTable(SQLiteDatabase database, ONewsScenario scenario) {
        if (database == null) return;
        NewsItem.createTable(database, scenario);
    }


    public static void initTables(SQLiteDatabase db) {
        if (db == null) return;
        NewsRecord.createTable(db);
    }


    /**
     * Issues two deletes, one keyed by the scenario's formatted code and one by the code of its
     * toLevelFour() form. Both share one try block, so if the first throws, the second is skipped.
     */
    public static void deleteScenarioData(SQLiteDatabase db, ONewsScenario scenario) {

        try {
            db.delete(NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt(""), new String[]{scenario.getFormattedCode()});
            db.delete(NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt(""), new String[]{scenario.toLevelFour().getFormattedCode()});

        } catch (Exception exception) {
            DebugLog.printStackTrace(exception.getStackTrace());
        }
    }

}
