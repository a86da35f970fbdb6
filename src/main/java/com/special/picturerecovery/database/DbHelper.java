/*
 * Opens a single-table SQLite database at schema version 1 and creates that table the first time
 * the database is made. The CREATE statement is built from the six public column names.
 */
package com.special.picturerecovery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.special.picturerecovery.StringDecoder;

public class DbHelper extends SQLiteOpenHelper {

    private static final String dbName = StringDecoder.decode("");

    /**
     * These names are joined into createTableSql in the order path, time, type, size, flag, extra.
     */
    public static final String COL_PATH = StringDecoder.decode("");
    public static final String COL_TIME = StringDecoder.decode("");
    public static final String COL_TYPE = StringDecoder.decode("");
    public static final String COL_SIZE = StringDecoder.decode("");
    public static final String COL_FLAG = StringDecoder.decode("");
    public static final String COL_EXTRA = StringDecoder.decode("");

    DbHelper(Context context) {
        // SQLiteOpenHelper calls onCreate when the database does not exist yet, and calls
        // onUpgrade only when this version number rises above the stored one.
        super(context, StringDecoder.decode(""), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = createTableSql();
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static String createTableSql() {
        // Builds the CREATE statement by joining decoded fragments around each column name. It is
        // static, so it can be called without a helper instance.
        return StringDecoder.decode("") + COL_PATH + " " + StringDecoder.decode("") + COL_TIME + StringDecoder.decode("") + COL_TYPE + StringDecoder.decode("") + COL_SIZE + StringDecoder.decode("") + COL_FLAG + StringDecoder.decode("") + COL_EXTRA + StringDecoder.decode("") + StringDecoder.decode("");
    }
}
