/*
 * Lists the names of tables from sqlite_master, passing the type and name filters as bound
 * arguments rather than building them into the SQL text.
 */
package com.special.news.worker;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class TableNameReader {
    // the user tables of the database (SQLite's and Android's own tables left out)
    public static List<String> readTableNames(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type=? AND name NOT LIKE ? AND name<>?",
                new String[]{"table", "sqlite_%", "android_metadata"});
        try {
            while (cursor.moveToNext()) names.add(cursor.getString(0));
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            cursor.close();
        }
        return names;
    }
}
