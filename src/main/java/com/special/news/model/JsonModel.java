/*
 * Parses a JSON reply into a single code string, whose key comes from NewsStringDecryptor.
 */
package com.special.news.model;

import android.text.TextUtils;

import com.special.news.NewsStringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/** A plain JSON reply whose only field read is its code. */
public class JsonModel implements JsonParser {
    private String code;

    @Override
    public void parse(String json) {
        // Null or empty input leaves the previous code unchanged, and so does malformed JSON.
        if (TextUtils.isEmpty(json)) return;
        try {
            // A missing field yields null rather than an empty string.
            code = new JSONObject(json).optString(NewsStringDecryptor.decrypt(""), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCode() {
        return code;
    }
}
