/*
 * Parses one response document into a header record plus a list of items. parse fills the shared
 * record from the top-level object. Only when that record's status is 0 does it tag the record
 * with the scenario and build a NewsItem from each element of a decoded array key. setScenario,
 * setWithDetails and setKeepRaw affect only parse calls made after them. Items from repeated parse
 * calls add to the same list, which parse never clears.
 */
package com.special.news.model;

import android.text.TextUtils;

import com.special.news.NewsStringDecryptor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsResponse implements JsonParser {
    ONewsScenario scenario = null;
    NewsRecord record = new NewsRecord();
    List<NewsItem> items = new ArrayList<>();
    private String rawJson;
    private boolean keepRaw = false;
    boolean withDetails = false;

    public void setScenario(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public void setWithDetails(boolean withDetails) {
        this.withDetails = withDetails;
    }

    @Override
    public void parse(String rawJson) {
        if (TextUtils.isEmpty(rawJson)) {
            return;
        }
        // The raw text is kept only on request, because either flag may need it later.
        if (keepRaw || withDetails) {
            this.rawJson = rawJson;
        }
        try {
            JSONObject jObj = new JSONObject(rawJson);
            record.fromJson(jObj);
            if (record.isSuccess()) {
                // The scenario is attached only on success, so a failed response leaves the
                // record's scenario unset.
                record.setScenario(scenario);

                if (jObj.has(NewsStringDecryptor.decrypt(""))) {
                    JSONArray jArr = jObj.getJSONArray(NewsStringDecryptor.decrypt(""));
                    for (int i = 0; i < jArr.length(); i++) {
                        NewsItem newsItem = new NewsItem();
                        JSONObject object = jArr.getJSONObject(i);
                        newsItem.parseJson(object);
                        if (withDetails) {
                            // With details on, each item also keeps its source JSON object.
                            newsItem.setJson(object);
                        }
                        // Each item takes the record's url as its category name, which works only
                        // because fromJson has already filled the record.
                        newsItem.setCategoryName(record.getUrl());
                        items.add(newsItem);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public NewsRecord getRecord() {
        return record;
    }

    @Override
    public String toString() {

        // Builds a decoded header, then the record, then each item's describe(0), each on its own
        // line.
        StringBuilder sb = new StringBuilder().append(NewsStringDecryptor.decrypt(""));
        StringBuilder sb2 = new StringBuilder();
        sb2.append(NewsStringDecryptor.decrypt("") + record);
        sb2.append("\n");
        for (NewsItem item : items) {
            sb2.append(item.describe(0));
            sb2.append("\n");
        }

        return sb.append(sb2).toString();
    }

    public List<NewsItem> getItems() {
        return items;
    }

    public void setItems(List<NewsItem> items) {
        this.items = items;
    }

    public void setKeepRaw(boolean keepRaw) {
        this.keepRaw = keepRaw;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }
}
