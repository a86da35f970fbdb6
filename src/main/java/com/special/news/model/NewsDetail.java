/*
 * Holds a news item's title and summary, set through setters.
 */
package com.special.news.model;

public class NewsDetail {
    private String title;
    private String summary;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
