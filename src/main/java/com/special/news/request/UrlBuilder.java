/*
 * Assembles a request URL from a base, a path and query parameters, each map value being a
 * ready-made encoded key/value pair. The first instance fills a static map of common device,
 * session and user parameters once, and each new instance copies it into its own map. addParam and
 * the put helpers then add or replace entries in that copy, and buildUrl joins the base, the path
 * and the stored values.
 */
package com.special.news.request;

import android.content.Context;
import android.text.TextUtils;

import com.special.base.application.BaseApplication;
import com.special.news.NewsStringDecryptor;
import com.special.news.flags.AppEnv;
import com.special.news.network.UrlProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlBuilder implements UrlProvider {

    public static final String CHARSET = NewsStringDecryptor.decrypt("");

    /**
     * Shared by all instances and locked on itself while it is filled; it is written only while
     * empty.
     */
    private static Map<String, String> commonParams = new HashMap<>();

    protected String baseUrl = "";
    protected int port = 80;
    protected String path = "";
    protected Map<String, String> params = new HashMap<>();


    public UrlBuilder() {
        synchronized (commonParams) {
            // Emptiness is the only "already filled" marker. If a getter throws after some entries
            // were put, the map stays partly filled and later instances skip the whole block.
            if (commonParams.isEmpty()) {
                Context context = BaseApplication.getContext();
                encodeParam(commonParams, NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt(""));
                encodeParam(commonParams, NewsStringDecryptor.decrypt(""), AppEnv.config.getDeviceInfo().getDeviceId(context));
                encodeParam(commonParams, NewsStringDecryptor.decrypt(""), AppEnv.config.getDeviceInfo().getLocale());
                encodeParam(commonParams, NewsStringDecryptor.decrypt(""), AppEnv.config.getDeviceInfo().getNetworkType());
                encodeParam(commonParams, NewsStringDecryptor.decrypt(""), AppEnv.config.getDeviceInfo().getVersionName());
                encodeParam(commonParams, NewsStringDecryptor.decrypt(""), AppEnv.config.getDeviceInfo().getScreenSize(context));
                encodeParam(commonParams, NewsStringDecryptor.decrypt(""), String.valueOf(4));
                encodeParam(commonParams, NewsStringDecryptor.decrypt(""), AppEnv.config.getSessionId());
                encodeParam(commonParams, NewsStringDecryptor.decrypt(""), AppEnv.config.getUserId());
                encodeParam(commonParams, NewsStringDecryptor.decrypt(""), AppEnv.config.getToken());
            }
        }
        // Field initializers run before this body, so params is empty here and merged ends up as a
        // copy of commonParams. Working on a copy keeps later addParam calls from changing the
        // shared map.
        Map<String, String> merged = new HashMap<>();
        merged.putAll(params);
        try {
            merged.putAll(commonParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        params = merged;
    }

    @Override
    public UrlBuilder query(String path) {
        this.path = path;
        return this;
    }


    protected void putAppParam(String appId) {
        addParam(NewsStringDecryptor.decrypt(""), appId);
    }

    public void putDeviceParam(String devId) {
        addParam(NewsStringDecryptor.decrypt(""), devId);
    }

    protected void putUserParam(String userId) {
        addParam(NewsStringDecryptor.decrypt(""), userId);
    }

    protected void putLocaleParam(String locale) {
        addParam(NewsStringDecryptor.decrypt(""), locale);
    }

    protected void putNetworkParam(String network) {
        addParam(NewsStringDecryptor.decrypt(""), network);
    }

    protected void putTimeParam(String time) {
        addParam(NewsStringDecryptor.decrypt(""), time);
    }

    protected void putVersionParam(String ver) {
        addParam(NewsStringDecryptor.decrypt(""), ver);
    }

    public void putSessionParam(String session) {
        addParam(NewsStringDecryptor.decrypt(""), session);
    }

    protected UrlBuilder addParam(String key, String value) {
        // A null value becomes an empty string, and a key already present, including a common one,
        // has its entry replaced.
        if (value == null) {
            value = "";
        }
        encodeParam(this.params, key, value);
        return this;
    }

    // Stores "key" + separator + URL-encoded value under the key.
    public static Map<String, String> encodeParam(Map<String, String> params, String key, String value) {
        if (value == null) {
            value = "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append(NewsStringDecryptor.decrypt(""));
        try {
            sb.append(URLEncoder.encode(value, NewsStringDecryptor.decrypt("")));
        } catch (UnsupportedEncodingException e) {
            // If the charset is rejected, the entry still holds the key and separator but no
            // value.
            e.printStackTrace();
        }
        params.put(key, sb.toString());
        return params;
    }

    @Override
    public String buildUrl() {
        StringBuilder sb = new StringBuilder();
        String url = baseUrl.trim();
        sb.append(url);
        // The separator is added only when the trimmed base lacks it, so a base written with or
        // without it yields exactly one.
        if (!url.endsWith(NewsStringDecryptor.decrypt(""))) {
            sb.append(NewsStringDecryptor.decrypt(""));
        }
        sb.append(path);
        if (!params.isEmpty()) {
            // HashMap values come out in no fixed order, so parameter order in the URL can vary;
            // with no parameters only the base and path are emitted.
            sb.append(TextUtils.join(NewsStringDecryptor.decrypt(""), params.values()));
        }
        return sb.toString();
    }
}
