/*
 * Holds thumbnail settings: a minimum size, a maximum size and a quality, starting from 500, 1000
 * and 80. parse reads a JSON reply and always records its code. It overwrites the name, sizes and
 * quality only when the code is 0 and a data object is present. Because optInt returns 0 for a
 * missing key, a reply with no code at all is treated like success.
 */
package com.special.news.model;

import android.text.TextUtils;

import com.special.news.NewsStringDecryptor;

import org.json.JSONObject;

public class ThumbnailConfig implements JsonParser {
    /**
     * Stays -1 until parse reads a non-empty, well-formed reply.
     */
    private int code = -1;
    private String name = NewsStringDecryptor.decrypt("");
    private int minSize = 500;
    private int maxSize = 1000;
    private int quality = 80;

    @Override
    public void parse(String raw_data) {
        if (!TextUtils.isEmpty(raw_data)) {
            try {
                JSONObject jsonObject = new JSONObject(raw_data);
                int code = jsonObject.optInt(NewsStringDecryptor.decrypt(""));
                setCode(code);
                if (code == 0) {
                    JSONObject data = jsonObject.optJSONObject(NewsStringDecryptor.decrypt(""));
                    if (data != null) {
                        String name = data.optString(NewsStringDecryptor.decrypt(""));
                        // Each size and the quality fall back to the current field, so a missing
                        // key keeps the previous value. For example, data holding only a maximum
                        // size leaves the minimum at 500. The name uses optString with no
                        // fallback, so a missing name becomes an empty string.
                        int min_size = data.optInt(NewsStringDecryptor.decrypt(""), minSize);
                        int max_size = data.optInt(NewsStringDecryptor.decrypt(""), maxSize);
                        int quality = data.optInt(NewsStringDecryptor.decrypt(""), this.quality);
                        setMinSize(min_size);
                        setMaxSize(max_size);
                        setName(name);
                        setQuality(quality);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMinSize() {
        return minSize;
    }

    public void setMinSize(int minSize) {
        this.minSize = minSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }


    @Override
    public String toString() {
        // Joins decoded labels with code, name, maxSize, minSize and quality, in that order.
        return NewsStringDecryptor.decrypt("")
                + code + NewsStringDecryptor.decrypt("") + name + NewsStringDecryptor.decrypt("") + maxSize + NewsStringDecryptor.decrypt("") + minSize
                + NewsStringDecryptor.decrypt("") + quality;
    }
}
