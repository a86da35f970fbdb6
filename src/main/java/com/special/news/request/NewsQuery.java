/*
 * Each factory starts a query at its own path, and the setters add named parameters. All path
 * strings and parameter names come from NewsStringDecryptor. The final URL is built by the
 * inherited buildUrl, which is reached through getUrl.
 */
package com.special.news.request;

import android.content.Context;
import android.net.Uri;

import com.special.news.NewsStringDecryptor;
import com.special.news.flags.AppEnv;

/** The news server's request: a path under the (hidden) server URL plus parameters. */
public class NewsQuery extends UrlBuilder {
    private String text;

    public static NewsQuery create() {
        return new NewsQuery().query(NewsStringDecryptor.decrypt(""));
    }

    public static NewsQuery createBasic() {
        return new NewsQuery().query(NewsStringDecryptor.decrypt(""));
    }

    public static NewsQuery createCached() {
        return new NewsQuery().query(NewsStringDecryptor.decrypt(""));
    }

    public static NewsQuery createSummary() {
        return new NewsQuery().query(NewsStringDecryptor.decrypt(""));
    }

    public static NewsQuery createFromLoader() {
        return new NewsQuery().query(NewsStringDecryptor.decrypt(""));
    }

    @Override
    public NewsQuery query(String path) {
        super.query(path);
        return this;
    }

    public NewsQuery query(Context context) {
        // Adds the device id from AppEnv's DeviceInfo as the device parameter, read through the
        // given context.
        putDeviceParam(AppEnv.config.getDeviceInfo().getDeviceId(context));
        return this;
    }

    public void setTitle(String title) {
        addParam(NewsStringDecryptor.decrypt(""), title);
    }

    public void setName(String name) {
        addParam(NewsStringDecryptor.decrypt(""), name);
    }

    public void setLanguage(String language) {
        addParam(NewsStringDecryptor.decrypt(""), language);
    }

    public void setType(String type) {
        addParam(NewsStringDecryptor.decrypt(""), type);
    }

    public void setMode(String mode) {
        addParam(NewsStringDecryptor.decrypt(""), mode);
    }

    public void setPageSize(int size) {
        // The size goes in as its decimal string; for example, 20 becomes "20".
        addParam(NewsStringDecryptor.decrypt(""), String.valueOf(size));
    }

    public void setQueryText(String text) {
        // The text is also kept so that getText can return it; no other setter keeps its value.
        this.text = text;
        addParam(NewsStringDecryptor.decrypt(""), text);
    }

    public void setKeyword(String keyword) {
        addParam(NewsStringDecryptor.decrypt(""), keyword);
    }

    public void setScenarioCode(String code) {
        addParam(NewsStringDecryptor.decrypt(""), code);
    }

    public void setScenarioUri(Uri uri) {
        // String.valueOf turns a null uri into the text "null" rather than skipping the parameter.
        addParam(NewsStringDecryptor.decrypt(""), String.valueOf(uri));
    }

    public void setPayload(String payload) {
        addParam(NewsStringDecryptor.decrypt(""), payload);
    }

    public void setPlaceholder(String placeholder) {
        addParam(NewsStringDecryptor.decrypt(""), placeholder);
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        // Same result as buildUrl, under the name getUrl.
        return buildUrl();
    }
}
