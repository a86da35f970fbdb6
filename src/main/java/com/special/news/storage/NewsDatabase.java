/*
 * Provides direct SQLite access to the per-scenario news tables, bypassing the content provider,
 * through a process-wide singleton that shares the NewsDbHelper singleton. getDatabase opens the
 * writable database and turns any failure into null, so instance methods return early when it
 * yields nothing. The static insert and delete helpers take an already opened database and report
 * failure through sentinel return values instead of exceptions. markRead runs the scenario's table
 * creation before updating, so it can be called for a scenario whose table has not been touched
 * yet.
 */
package com.special.news.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.WorkerThread;

import com.special.base.application.BaseApplication;
import com.cm.content.onews.debug.DebugLog;
import com.special.news.NewsStringDecryptor;
import com.special.news.flags.AppEnv;
import com.special.news.model.NewsItem;
import com.special.news.model.ONewsScenario;
import com.special.news.worker.TableNameReader;

import java.util.List;

public class NewsDatabase {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    private static volatile NewsDatabase instance = null;
    NewsDbHelper helper = null;

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both passed the first check from each constructing one.
     */
    public static NewsDatabase getInstance() {
        if (instance == null) {
            synchronized (NewsDatabase.class) {
                if (instance == null) {
                    instance = new NewsDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the context from BaseApplication, so that context must be set before the first
     * getInstance call.
     */
    private NewsDatabase() {
        helper = NewsDbHelper.getInstance(BaseApplication.getContext());
    }

    /**
     * Converts any open failure into null; markRead and delete both return early on null rather
     * than throwing.
     */
    protected SQLiteDatabase getDatabase() {
        try {
            return helper.getWritableDatabase();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the new row id, or -1 both when SQLiteDatabase.insert reports failure and when an
     * exception is thrown and logged.
     */
    @WorkerThread
    protected static long insert(SQLiteDatabase db, ONewsScenario scenario, NewsItem item) {
        long ret = -1;
        try {
            ret = db.insert(NewsItem.scenarioTableName(scenario),
                    null, item.toContentValues());
        } catch (Exception e) {
            DebugLog.printStackTrace(e.getStackTrace());
        }

        return ret;
    }

    /**
     * Matches rows on the item's title as the only selection argument and returns the affected row
     * count, or -2 when an exception was caught, so an exception (-2) can be told apart from zero
     * matches (0).
     */
    protected static int delete(SQLiteDatabase db, ONewsScenario scenario, NewsItem item) {
        int ret = -2;
        try {
            ret = db.delete(NewsItem.scenarioTableName(scenario), NewsStringDecryptor.decrypt(""),
                    new String[]{item.getTitle()});
        } catch (Exception e) {
            DebugLog.printStackTrace(e.getStackTrace());
        }

        return ret;
    }

    public void markRead(ONewsScenario scenario, String title) {
        SQLiteDatabase db = this.getDatabase();
        if (null == db) {
            return;
        }

        // Runs NewsItem.createTable for the scenario before the update, so the update targets a
        // table set up for that scenario.
        createTable(db, scenario);
        ContentValues values = new ContentValues();
        values.put(NewsStringDecryptor.decrypt(""), 1);

        try {
            db.update(NewsItem.scenarioTableName(scenario), values, NewsStringDecryptor.decrypt(""),
                    new String[]{title});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void createTable(SQLiteDatabase db, ONewsScenario scenario) {
        if (null == db) {
            return;
        }
        NewsItem.createTable(db, scenario);
    }

    /**
     * Executes one SQL statement per table name read by TableNameReader, each built by appending
     * the table name to a fixed prefix; the first exception ends the loop and is discarded.
     */
    private void delete() {
        SQLiteDatabase db = this.getDatabase();
        if (null == db) {
            return;
        }

        try {
            List<String> tables = TableNameReader.readTableNames(db);
            if (null != tables && !tables.isEmpty()) {
                for (String table : tables) {
                    db.execSQL(NewsStringDecryptor.decrypt("") + table);
                }
            }
        } catch (Exception e) {
        }
    }
}
