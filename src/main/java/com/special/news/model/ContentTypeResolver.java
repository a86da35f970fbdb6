/*
 * For an item coming from JSON, ContentValues or a Cursor, returns the registered JsonReadable
 * classes whose key field is present. All three sources therefore pick extensions by the same
 * rule.
 */
package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Maps a field name to the JsonReadable extension that reads items carrying that field. */
public class ContentTypeResolver {
    /**
     * Public and mutable, so whatever registers here is consulted by every resolve. It is a
     * HashMap, so the result order is not the registration order.
     */
    public static final Map<String, Class<? extends JsonReadable>> typeMap = new HashMap<>();

    public static ArrayList<Class> resolveTypes(JSONObject json) {
        ArrayList<Class> types = new ArrayList<>();
        // Example: with the map a→A and b→B, a source with only a gives [A]. An empty map, or no
        // matching field, gives an empty list.
        for (Map.Entry<String, Class<? extends JsonReadable>> e : typeMap.entrySet()) {
            if (json.has(e.getKey())) types.add(e.getValue());
        }
        return types;
    }

    public static ArrayList<Class> resolveTypes(ContentValues values) {
        ArrayList<Class> types = new ArrayList<>();
        for (Map.Entry<String, Class<? extends JsonReadable>> e : typeMap.entrySet()) {
            if (values.containsKey(e.getKey())) types.add(e.getValue());
        }
        return types;
    }

    public static ArrayList<Class> resolveTypes(Cursor cursor) {
        ArrayList<Class> types = new ArrayList<>();
        for (Map.Entry<String, Class<? extends JsonReadable>> e : typeMap.entrySet()) {
            // getColumnIndex returns -1 for a missing column.
            if (cursor.getColumnIndex(e.getKey()) >= 0) types.add(e.getValue());
        }
        return types;
    }
}
