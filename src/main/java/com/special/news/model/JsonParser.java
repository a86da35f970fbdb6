/*
 * Contract for objects that fill themselves from a JSON string.
 */
package com.special.news.model;

public interface JsonParser {
    void parse(String json);
}
