/*
 * The read methods fill a NewsItem from JSON, ContentValues or a Cursor, the three sources
 * ContentTypeResolver picks classes from; the write methods put it back.
 */
package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/** An extension of NewsItem for one content type; needs a public no-arg constructor. */
public interface JsonReadable {
    void readJson(NewsItem item, JSONObject json);

    void readValues(NewsItem item, ContentValues values);

    void readCursor(NewsItem item, Cursor cursor);

    void writeValues(NewsItem item, ContentValues values);

    void writeJson(NewsItem item, JSONObject json);
}
