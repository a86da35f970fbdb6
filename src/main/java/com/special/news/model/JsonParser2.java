package com.special.news.model;

public interface JsonParser2 {
    void parse(String json);
}
