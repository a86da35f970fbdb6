/*
 * Holds greeting records grouped by scene id and a flat list of link entries, and hands both out
 * as the live collections, which callers then fill.
 */
package com.special.assistant.catalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemCatalog {
    private final Map<Integer, List<EntryRecord>> groups = new HashMap<>();
    private final List<ExtendedEntry> entries = new ArrayList<>();

    public Map<Integer, List<EntryRecord>> getGroups() {
        return groups;
    }

    public void addEntry(int id, String name, String url) {
        // Same as addExtended without an icon; duplicates are kept, in insertion order.
        entries.add(new ExtendedEntry(id, name, url, null));
    }

    public void addExtended(int id, String label, String url, String icon) {
        entries.add(new ExtendedEntry(id, label, url, icon));
    }

    public List<EntryRecord> getEntriesByScene(int scene) {
        // Returns null for a scene that has no group.
        return groups.get(scene);
    }

    public List<ExtendedEntry> getAllEntries() {
        return entries;
    }
}
