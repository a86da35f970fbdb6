/*
 * Reads Android Uri query parameters back into ONewsScenario objects and string values.
 * parseQueryParams maps five keys to their values and maps empty values, or values equal to one
 * decrypted marker, to null. The getters then read that map. The scenario parsers decode the
 * scenario parameter and fall back to a fixed code when it is absent.
 */
package com.special.news.storage;

import android.net.Uri;
import android.text.TextUtils;

import com.special.news.NewsStringDecryptor;
import com.special.news.model.ONewsScenario;

import java.util.HashMap;
import java.util.Map;

public class NewsUriParser {
    public static final String SCENARIO_QUERY_KEY = NewsStringDecryptor.decrypt("");
    public static final String FIRST_QUERY_KEY = NewsStringDecryptor.decrypt("");
    public static final String SECOND_QUERY_KEY = NewsStringDecryptor.decrypt("");
    public static final String THIRD_QUERY_KEY = NewsStringDecryptor.decrypt("");
    public static final String FOURTH_QUERY_KEY = NewsStringDecryptor.decrypt("");
    public static final String FIFTH_QUERY_KEY = NewsStringDecryptor.decrypt("");

    /**
     * The map always holds all five keys, each mapped to the parameter value or to null.
     */
    public static Map<String, String> parseQueryParams(Uri uri) {
        Map<String, String> queryMap = new HashMap<>();

        String first = uri.getQueryParameter(FIRST_QUERY_KEY);
        // An empty or missing value and the marker compared case-insensitively are both stored as
        // null, so callers see one absent state.
        if (TextUtils.isEmpty(first) || NewsStringDecryptor.decrypt("").equalsIgnoreCase(first)) {
            queryMap.put(FIRST_QUERY_KEY, null);
        } else {
            queryMap.put(FIRST_QUERY_KEY, first);
        }

        String second = uri.getQueryParameter(SECOND_QUERY_KEY);
        if (TextUtils.isEmpty(second) || NewsStringDecryptor.decrypt("").equalsIgnoreCase(second)) {
            queryMap.put(SECOND_QUERY_KEY, null);
        } else {
            queryMap.put(SECOND_QUERY_KEY, second);
        }

        String third = uri.getQueryParameter(THIRD_QUERY_KEY);
        if (TextUtils.isEmpty(third) || NewsStringDecryptor.decrypt("").equalsIgnoreCase(third)) {
            queryMap.put(THIRD_QUERY_KEY, null);
        } else {
            queryMap.put(THIRD_QUERY_KEY, third);
        }

        String fourth = uri.getQueryParameter(FOURTH_QUERY_KEY);
        if (TextUtils.isEmpty(fourth) || NewsStringDecryptor.decrypt("").equalsIgnoreCase(fourth)) {
            queryMap.put(FOURTH_QUERY_KEY, null);
        } else {
            queryMap.put(FOURTH_QUERY_KEY, fourth);
        }

        String fifth = uri.getQueryParameter(FIFTH_QUERY_KEY);
        if (TextUtils.isEmpty(fifth) || NewsStringDecryptor.decrypt("").equalsIgnoreCase(fifth)) {
            queryMap.put(FIFTH_QUERY_KEY, null);
        } else {
            queryMap.put(FIFTH_QUERY_KEY, fifth);
        }

        return queryMap;
    }

    /**
     * A present value goes to Integer.decode and throws NumberFormatException if unparsable; the
     * fallback has type -1, subtype 1 and category 1, the bytes 00 FF 01 01 or 16711937.
     */
    public static ONewsScenario parseScenario(Uri uri) {
        String scenarioStr = uri.getQueryParameter(SCENARIO_QUERY_KEY);
        if (!TextUtils.isEmpty(scenarioStr)) {
            return ONewsScenario.fromString(scenarioStr);
        }
        return ONewsScenario.fromCode((byte)-1);
    }

    /**
     * Same logic as parseScenario.
     */
    public static ONewsScenario parseDefaultScenario(Uri uri) {
        String scenarioStr = uri.getQueryParameter(SCENARIO_QUERY_KEY);
        if (!TextUtils.isEmpty(scenarioStr)) {
            return ONewsScenario.fromString(scenarioStr);
        }
        return ONewsScenario.fromCode((byte)-1);
    }

    /**
     * A null map yields an empty string, but a key stored as null yields null.
     */
    public static String getFirstParam(Map<String, String> params) {
        return params != null ? params.get(FIRST_QUERY_KEY) : "";
    }

    public static String getSecondParam(Map<String, String> params) {
        return params != null ? params.get(SECOND_QUERY_KEY) : "";
    }

    public static String getThirdParam(Map<String, String> params) {
        return params != null ? params.get(THIRD_QUERY_KEY) : "";
    }

    /**
     * The map must not be null; a valid int is returned in canonical form, so "007" becomes "7",
     * while null, non-numeric or out-of-range values give "".
     */
    public static String getFourthAsInt(Map<String, String> params) {
        String fourth = params.get(FOURTH_QUERY_KEY);
        if (TextUtils.isEmpty(fourth)) {
            return "";
        }
        try {
            return String.valueOf(Integer.parseInt(fourth));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same rules as getFourthAsInt, applied to the fifth key.
     */
    public static String getFifthAsInt(Map<String, String> params) {
        String fifth = params.get(FIFTH_QUERY_KEY);
        if (TextUtils.isEmpty(fifth)) {
            return "";
        }
        try {
            return String.valueOf(Integer.parseInt(fifth));
        } catch (Exception e) {
            return "";
        }
    }

}
