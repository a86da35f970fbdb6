package com.special.news.request;

import android.content.Context;
import android.net.Uri;

import com.special.news.flags.AppEnv;

/** The news server's request: a path under the (hidden) server URL plus parameters. */
public class NewsQuery extends UrlBuilder {
    private String text;

    public static NewsQuery create() {
        return new NewsQuery().query("news");
    }

    public static NewsQuery createBasic() {
        return new NewsQuery().query("search");
    }

    public static NewsQuery createCached() {
        return new NewsQuery().query("thumbnail");
    }

    public static NewsQuery createSummary() {
        return new NewsQuery().query("summary");
    }

    public static NewsQuery createFromLoader() {
        return new NewsQuery().query("related");
    }

    @Override
    public NewsQuery query(String path) {
        super.query(path);
        return this;
    }

    public NewsQuery query(Context context) {
        putDeviceParam(AppEnv.config.getDeviceInfo().getDeviceId(context));
        return this;
    }

    public void setTitle(String title) {
        addParam("title", title);
    }

    public void setName(String name) {
        addParam("name", name);
    }

    public void setLanguage(String language) {
        addParam("lan", language);
    }

    public void setType(String type) {
        addParam("type", type);
    }

    public void setMode(String mode) {
        addParam("mode", mode);
    }

    public void setPageSize(int size) {
        addParam("count", String.valueOf(size));
    }

    public void setQueryText(String text) {
        this.text = text;
        addParam("q", text);
    }

    public void setKeyword(String keyword) {
        addParam("keyword", keyword);
    }

    public void setScenarioCode(String code) {
        addParam("scenario", code);
    }

    public void setScenarioUri(Uri uri) {
        addParam("uri", String.valueOf(uri));
    }

    public void setPayload(String payload) {
        addParam("payload", payload);
    }

    public void setPlaceholder(String placeholder) {
        addParam("placeholder", placeholder);
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return buildUrl();
    }
}
