/*
 * Represents one news record that moves between three forms: JSON from the server
 * (fromJson/toJson), ContentValues (toContentValues/fromContentValues) and SQLite cursor rows
 * (fromCursor). Every key and column name is a decoded string. Expiry is an absolute millisecond
 * timestamp derived from type by updateExpireTime and checked by isExpired. setRawJson keeps the
 * raw text and builds a NewsDetail from it, and each loading path calls it last. The static
 * methods create and upgrade the table.
 */
package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.special.news.NewsStringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsRecord {
    /**
     * Decoded once, when the class loads, and reused by createTable as both table and index
     * arguments.
     */
    public static final String TABLE_NAME = NewsStringDecryptor.decrypt("");
    private ONewsScenario scenario;
    /**
     * Absolute wall-clock milliseconds, not a duration. It stays 0 until updateExpireTime runs or
     * a stored value is loaded.
     */
    private long expireTime;
    //fields in json
    private int status = -1;
    private String title;
    private int rank;
    private String summary;
    private String url;
    private int type; // expire, seconds
    private String tag;
    private String source;
    private long updateTime;
    /**
     * Built only by setRawJson, and only from non-empty text that parses as JSON.
     */
    private NewsDetail detail;
    private String rawJson;

    public boolean isSuccess() {
        return getStatus() == 0;
    }

    public void setScenario(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public NewsRecord updateExpireTime() {
        // Adds type seconds to the current time. For example, a type of 300 gives 300 * 1000L =
        // 300000 ms, so the record expires five minutes from now. The long literal keeps the
        // multiplication from overflowing int.
        expireTime = type * 1000L + System.currentTimeMillis();
        return this;
    }

    public NewsRecord setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public NewsRecord setTitle(String title) {
        this.title = title;
        return this;
    }

    public NewsRecord setRank(int rank) {
        this.rank = rank;
        return this;
    }

    public NewsRecord setSummary(String sum) {
        this.summary = sum;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public NewsRecord setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * rawJson is stored even if it cannot be parsed. Empty or unparsable text leaves any earlier
     * detail in place, because the JSONObject constructor throws before detail is replaced.
     * optString yields an empty string for missing keys.
     */
    public NewsRecord setRawJson(String rawJson) {
        this.rawJson = rawJson;
        try {
            if (!TextUtils.isEmpty(rawJson)) {
                JSONObject jobj = new JSONObject(rawJson);
                detail = new NewsDetail();
                detail.setTitle(jobj.optString(NewsStringDecryptor.decrypt("")));
                detail.setSummary(jobj.optString(NewsStringDecryptor.decrypt("")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public NewsRecord setType(int type) {
        this.type = type;
        return this;
    }

    public boolean isSpecialTag() {
        return NewsStringDecryptor.decrypt("").equals(tag);
    }

    public boolean isTagEmpty() {
        return TextUtils.isEmpty(tag);
    }

    public NewsRecord setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getSource() {
        return source;
    }

    public NewsRecord setSource(String str) {
        this.source = str;
        return this;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * getString for title and url, and getInt for status, throw when the key is missing. The catch
     * then stops assignment at that point, so later fields keep their prior values. For example, a
     * missing title leaves every field unchanged, and a missing url still sets title, rank and
     * summary.
     */
    public NewsRecord fromJson(JSONObject jsonObject) {
        try {
            this.title = jsonObject.getString(NewsStringDecryptor.decrypt(""));
            this.rank = jsonObject.optInt(NewsStringDecryptor.decrypt(""));
            this.summary = jsonObject.optString(NewsStringDecryptor.decrypt(""));

            this.url = jsonObject.getString(NewsStringDecryptor.decrypt(""));
            this.type = jsonObject.optInt(NewsStringDecryptor.decrypt(""));
            this.tag = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            this.source = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            this.updateTime = jsonObject.optLong(NewsStringDecryptor.decrypt(""));
            this.status = jsonObject.getInt(NewsStringDecryptor.decrypt(""));
            // The raw detail arrives as a string-valued field and is parsed again by setRawJson.
            setRawJson(jsonObject.optString(NewsStringDecryptor.decrypt("")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * scenario must be set before this call, because its formatted code is written below.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(NewsStringDecryptor.decrypt(""), status);
        contentValues.put(NewsStringDecryptor.decrypt(""), title);
        contentValues.put(NewsStringDecryptor.decrypt(""), rank);
        contentValues.put(NewsStringDecryptor.decrypt(""), summary);
        contentValues.put(NewsStringDecryptor.decrypt(""), url);
        contentValues.put(NewsStringDecryptor.decrypt(""), type);
        contentValues.put(NewsStringDecryptor.decrypt(""), tag);
        contentValues.put(NewsStringDecryptor.decrypt(""), source);
        // Stored as the formatted code, which fromContentValues and fromCursor turn back into a
        // scenario through ONewsScenario.fromString.
        contentValues.put(NewsStringDecryptor.decrypt(""), scenario.getFormattedCode());
        // Saved as it is, not recomputed from type. A record that never had updateExpireTime
        // called stores 0 and reads back as already expired.
        contentValues.put(NewsStringDecryptor.decrypt(""), expireTime);
        contentValues.put(NewsStringDecryptor.decrypt(""), updateTime);
        contentValues.put(NewsStringDecryptor.decrypt(""), rawJson);
        return contentValues;
    }

    public static NewsRecord fromContentValues(ContentValues contentValues) {
        NewsRecord record = new NewsRecord();
        // getAsInteger and getAsLong return boxed values. Unboxing them into the int and long
        // setters throws NullPointerException when a key is absent or null.
        record.setStatus(contentValues.getAsInteger(NewsStringDecryptor.decrypt("")))
                .setTitle(contentValues.getAsString(NewsStringDecryptor.decrypt("")))
                .setRank(contentValues.getAsInteger(NewsStringDecryptor.decrypt("")))
                .setSummary(contentValues.getAsString(NewsStringDecryptor.decrypt("")))
                .setUrl(contentValues.getAsString(NewsStringDecryptor.decrypt("")))
                .setType(contentValues.getAsInteger(NewsStringDecryptor.decrypt("")))
                .setTag(contentValues.getAsString(NewsStringDecryptor.decrypt("")))
                .setSource(contentValues.getAsString(NewsStringDecryptor.decrypt("")))
                .setRawJson(contentValues.getAsString(NewsStringDecryptor.decrypt("")));
        ONewsScenario scenario = ONewsScenario.fromString(contentValues.getAsString(NewsStringDecryptor.decrypt("")));
        record.setScenario(scenario);
        // Assigned directly, because there is no setter. The stored expiry is restored rather than
        // rebuilt from type.
        record.expireTime = contentValues.getAsLong(NewsStringDecryptor.decrypt(""));
        record.setUpdateTime(contentValues.getAsLong(NewsStringDecryptor.decrypt("")));
        return record;
    }

    /**
     * Reads the cursor's current row into this instance, so the caller must have moved the cursor
     * onto a row first. getColumnIndexOrThrow throws IllegalArgumentException for a column the
     * query did not return.
     */
    public NewsRecord fromCursor(Cursor cursor) {
        this.status = cursor.getInt(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.title = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.rank = cursor.getInt(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.summary = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.url = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.type = cursor.getInt(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.tag = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.source = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.source = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.scenario = ONewsScenario.fromString(cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt(""))));
        this.expireTime = cursor.getLong(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        // Loaded through setRawJson so that detail is rebuilt from the stored text.
        setRawJson(cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt(""))));
        return this;
    }

    /**
     * Runs one fixed statement, then a formatted one with the table name passed twice. Any
     * exception is printed and swallowed, so the caller is not told if creation fails.
     */
    public static void createTable(SQLiteDatabase database) {
        try {
            database.execSQL(NewsStringDecryptor.decrypt(""));
            executeFormatted(database, TABLE_NAME, TABLE_NAME, NewsStringDecryptor.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three arguments fill the decoded pattern's placeholders in order. Errors are printed and
     * swallowed here as well.
     */
    public static void executeFormatted(SQLiteDatabase database, String table, String index_table, String temp) {
        try {
            database.execSQL(String.format(NewsStringDecryptor.decrypt(""),
                    table, index_table, temp));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs one fixed statement whatever oldVersion and newVersion are. Unlike createTable, it lets
     * exceptions reach the caller.
     */
    public static void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL(NewsStringDecryptor.decrypt(""));
    }

    /**
     * Writes the scenario object itself, not its formatted code. With org.json, putting a null
     * value removes the key, so null fields such as an unset title are left out of the output.
     */
    public JSONObject toJson() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put(NewsStringDecryptor.decrypt(""), status);
            jObj.put(NewsStringDecryptor.decrypt(""), title);
            jObj.put(NewsStringDecryptor.decrypt(""), rank);
            jObj.put(NewsStringDecryptor.decrypt(""), summary);

            jObj.put(NewsStringDecryptor.decrypt(""), url);
            jObj.put(NewsStringDecryptor.decrypt(""), type);
            jObj.put(NewsStringDecryptor.decrypt(""), tag);
            jObj.put(NewsStringDecryptor.decrypt(""), source);
            jObj.put(NewsStringDecryptor.decrypt(""), scenario);
            jObj.put(NewsStringDecryptor.decrypt(""), expireTime);
            jObj.put(NewsStringDecryptor.decrypt(""), updateTime);
            jObj.put(NewsStringDecryptor.decrypt(""), rawJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    public boolean isExpired() {
        // The comparison is strict, so a record whose expireTime is still 0 counts as expired.
        return System.currentTimeMillis() > expireTime;
    }

}
