/*
 * Immutable entry whose title and description are read back as the main and sub greetings.
 */
package com.special.assistant.catalog;

public class EntryRecord {
    private final int groupId;
    private final String title;
    private final String desc;

    public EntryRecord(int groupId, String title, String desc) {
        this.groupId = groupId;
        this.title = title;
        this.desc = desc;
    }

    public String getMainGreeting() {
        return title;
    }

    public String getSubGreeting() {
        return desc;
    }
}
