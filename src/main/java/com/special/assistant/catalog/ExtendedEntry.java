/*
 * Immutable link entry built by ItemCatalog; the icon is null when it is added through addEntry.
 */
package com.special.assistant.catalog;

public class ExtendedEntry {
    final int id;
    final String label;
    final String url;
    final String icon;

    ExtendedEntry(int id, String label, String url, String icon) {
        this.id = id;
        this.label = label;
        this.url = url;
        this.icon = icon;
    }
}
