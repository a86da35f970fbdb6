/*
 * Stand-in for the stats SDK's report row (com.special.kinfoc, not part of this code): it builds the row of a table
 * and writes it to the log; there is no stats server here.
 */
package com.special.kinfoc;


import java.util.LinkedHashMap;
import java.util.Map;

public class BaseEventReport {
    private final String table;
    private final Map<String, Object> row = new LinkedHashMap<>();
    private boolean ready;

    public BaseEventReport(String table) {
        this.table = table;
    }

    /** Sets the row's default columns; a report overrides it. */
    public void addDefaults() {
    }

    /** Tells the row that its defaults are set, so sending it does not set them again. */
    public void markReady() {
        ready = true;
    }

    /** Starts a new row: drops the values set so far and sets the defaults again. */
    public void begin() {
        row.clear();
        addDefaults();
        ready = true;
    }

    public BaseEventReport put(String key, byte value) {
        row.put(key, value);
        return this;
    }

    public BaseEventReport put(String key, short value) {
        row.put(key, value);
        return this;
    }

    public BaseEventReport put(String key, int value) {
        row.put(key, value);
        return this;
    }

    public BaseEventReport put(String key, long value) {
        row.put(key, value);
        return this;
    }

    public BaseEventReport put(String key, String value) {
        row.put(key, value);
        return this;
    }

    public void send() {
        if (!ready) {
            Map<String, Object> values = new LinkedHashMap<>(row);
            row.clear();
            addDefaults();
            row.putAll(values);
            ready = true;
        }
        KinfocReporter.report(table, row.toString(), false);
    }
}
