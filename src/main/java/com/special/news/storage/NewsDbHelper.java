/*
 * Manages the news SQLite database file at schema version 30, creating one NewsItem table per
 * scenario in ONewsScenario.allScenarios plus the NewsRecord table. onUpgrade lets NewsItem and
 * NewsRecord migrate first and then reruns onCreate, so upgraded and fresh installs end with the
 * same table set. getWritableDatabase is overridden to count opens, repeat table creation on the
 * first open in a process, and return null instead of throwing.
 */
package com.special.news.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cm.content.onews.debug.DebugLog;
import com.special.news.NewsStringDecryptor;
import com.special.news.flags.AppEnv;
import com.special.news.model.NewsItem;
import com.special.news.model.NewsRecord;
import com.special.news.model.ONewsScenario;

import java.util.List;

public class NewsDbHelper extends SQLiteOpenHelper {
    public static final String databaseName = NewsStringDecryptor.decrypt("");


    private static NewsDbHelper instance = null;

    /**
     * The synchronized method is the only guard, so the first caller's context is the one kept for
     * the process.
     */
    public static synchronized NewsDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NewsDbHelper(context);
        }
        return instance;
    }

    /**
     * Counts onCreate calls plus getWritableDatabase calls. On a fresh install,
     * super.getWritableDatabase triggers onCreate (count 1), then the pre-increment makes it 2, so
     * createTables is not run twice. With an existing file, onCreate is skipped, the count becomes
     * 1 and createTables runs once.
     */
    volatile int openCount = 0;

    public NewsDbHelper(Context context) {
        // Raising the version number makes SQLiteOpenHelper call onUpgrade with the old and new
        // numbers on existing installs.
        super(context, NewsStringDecryptor.decrypt(""), null, 30);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ++openCount;
        createTables(db);
        NewsRecord.createTable(db);
    }

    /**
     * A null scenario list is tolerated and simply creates no item tables.
     */
    public void createTables(SQLiteDatabase db) {
        List<ONewsScenario> scenarios = ONewsScenario.allScenarios();
        if (null != scenarios) {
            for (ONewsScenario scenario : scenarios) {
                NewsItem.createTable(db, scenario);
            }
        }
    }

    /**
     * onCreate runs after the migrations, so table creation always uses the same code path as a
     * fresh install.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        NewsItem.upgradeTables(db, oldVersion, newVersion);
        NewsRecord.upgradeTable(db, oldVersion, newVersion);
        onCreate(db);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            SQLiteDatabase db = super.getWritableDatabase();
            if (++openCount == 1) {
                createTables(db);
            }

            if (DebugLog.enabled) {
                DebugLog.log(NewsStringDecryptor.decrypt("") + openCount);
            }

            return db;
        } catch (Exception e) {
            DebugLog.printStackTrace(e.getStackTrace());
            return null;
        }
    }
}
