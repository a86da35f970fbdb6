/*
 * Stores and reads photo records in the database behind DbHelper, through one lazily created
 * shared instance. queryByType maps each matching cursor row to a PhotoRecord. The single insert
 * writes one record with replace semantics, update sets one column for a path, and delete removes
 * records by path. The list variants of insert and delete run inside one transaction, so their
 * rows are committed together or rolled back together.
 */
package com.special.picturerecovery.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.special.base.application.BaseApplication;
import com.special.picturerecovery.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class RecordDao {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile RecordDao instance;

    private DbHelper dbHelper = null;

    /**
     * Public, so callers can also build a DAO over their own helper instead of the shared one.
     */
    public RecordDao(DbHelper helper) {
        this.dbHelper = helper;
    }

    public static RecordDao getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (RecordDao.class) {
                if (instance == null) {
                    instance = new RecordDao(new DbHelper(BaseApplication.getContext()));
                }
            }
        }

        return instance;
    }

    public List<PhotoRecord> queryByType(int type) {
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.query(
                    StringDecoder.decode(""),
                    null,
                    StringDecoder.decode("") + type + StringDecoder.decode(""),
                    new String[]{StringDecoder.decode("")},
                    null,
                    null,
                    null);
            // Mapping finishes before finally runs, so the cursor is fully read before it is
            // closed.
            return query(cursor);

        } catch (Exception e) {
            // Any failure, including a database that can't be opened, reaches the caller as null
            // rather than an exception.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }
    }

    public boolean delete(List<PhotoRecord> items) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Each record is deleted with its path as the single bound argument; an empty list
            // commits an empty transaction.
            for (PhotoRecord p : items) {
                db.delete(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        new String[]{p.path});
            }
            // Without this mark, endTransaction rolls back every delete made in the loop.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Returns true regardless of how many rows actually matched.
        return true;
    }

    /**
     * Returns null, not an empty list, when the cursor has no rows, because the list is allocated
     * only on the first row.
     */
    private List<PhotoRecord> query(Cursor cursor) {
        List<PhotoRecord> items = null;

        while (cursor.moveToNext()) {
            if (items == null) {
                items = new ArrayList<>();
            }
            // Column indexes are looked up by name for each row, and four columns are read,
            // filling path, time, type and size.
            String path = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            long time = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
            int type = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
            int size = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
            PhotoRecord item = new PhotoRecord();
            item.path = path;
            item.time = time;
            item.type = type;
            item.size = size;
            items.add(item);
        }

        return items;
    }

    public boolean insert(PhotoRecord item) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // finally closes the connection even when the write throws.
            this.insert(db, item);
        } finally {
            db.close();
        }

        return true;
    }

    public boolean insert(List<PhotoRecord> items) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (PhotoRecord p : items) {
                // All rows share one handle and one transaction, which setTransactionSuccessful
                // marks for commit.
                this.insert(db, p);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return true;
    }

    public boolean update(String path, int flag) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // Only one value is put, so the other columns of matching rows keep their data.
            values.put(StringDecoder.decode(""), flag);
            db.update(
                    StringDecoder.decode(""),
                    values,
                    StringDecoder.decode(""),
                    new String[]{path});
        } finally {
            db.close();
        }

        return true;
    }

    /**
     * Shared by both public insert methods; the caller owns opening, transactions and closing.
     */
    private void insert(SQLiteDatabase db, PhotoRecord item) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), item.path);
        values.put(StringDecoder.decode(""), item.time);
        values.put(StringDecoder.decode(""), item.type);
        values.put(StringDecoder.decode(""), item.size);
        // replace inserts the row, or deletes a row that breaks a unique constraint and then
        // inserts this one.
        db.replace(
                StringDecoder.decode(""),
                null,
                values);
    }

}
