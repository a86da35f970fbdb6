/*
 * Builds an ItemCatalog from catalog JSON. load fetches the cloud text from CloudConfig, checks
 * that it parses, and keeps the raw string along with a fresh catalog. parseAll, parseEntries and
 * parseZones then re-parse that string and fill the catalog, and parseAll also reads a built-in
 * group table before the cloud groups. Each parse method returns false until load has succeeded.
 * Each also catches runtime errors, so a missing key or a wrong JSON type yields false instead of
 * an exception.
 */
package com.special.assistant.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.special.assistant.StringDecoder;
import com.special.assistant.catalog.ConfigStrings;
import com.special.assistant.catalog.EntryRecord;
import com.special.assistant.catalog.ItemCatalog;
import com.special.assistant.config.CloudConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Thread safety is not guaranteed.
 *
 */

public class ConfigParser {

    private static final String logTag = StringDecoder.decode("");

    /**
     * JSON member names, kept encoded and decoded once when the class is initialised.
     */
    private static final String groupsKey =
            StringDecoder.decode("");
    private static final String groupIdKey =
            StringDecoder.decode("");
    private static final String itemsKey =
            StringDecoder.decode("");
    private static final String entriesKey =
            StringDecoder.decode("");
    private static final String zonesKey =
            StringDecoder.decode("");

    // Entry
    private static final String entryIdKey =
            StringDecoder.decode("");
    private static final String entryUrlKey =
            StringDecoder.decode("");
    private static final String entryNameKey =
            StringDecoder.decode("");

    // Zone
    private static final String zoneIdKey =
            StringDecoder.decode("");
    private static final String zoneLabelKey =
            StringDecoder.decode("");
    private static final String zoneTypeKey =
            StringDecoder.decode("");
    private static final String zoneUrlKey =
            StringDecoder.decode("");

    // Item
    private static final String itemTitleKey =
            StringDecoder.decode("");
    private static final String itemDescKey =
            StringDecoder.decode("");

    /**
     * Replaced with an empty catalog on every successful load; the parse methods add to it.
     */
    private ItemCatalog store;
    /**
     * Set only after load has parsed the text without error. isReady treats an empty value as not
     * loaded.
     */
    private String rawJson;
    private Context context;
    JsonParser parser;

    public ConfigParser(Context context) {
        this.context = context;
        parser = new JsonParser();
    }

    /**
     * The parse result is discarded; this call only validates the text. JsonSyntaxException is
     * caught first because Gson makes it a subclass of JsonParseException.
     */
    public boolean load() {
        String jsonStr = readRawConfig();
        if (TextUtils.isEmpty(jsonStr)) {
            Logger.error(logTag,
                    StringDecoder.decode(""));
            return false;
        }
        try {
            parser.parse(jsonStr);
        } catch (JsonSyntaxException syntaxe) {
            Logger.error(logTag,
                    StringDecoder.decode(""));
            return false;
        } catch (JsonParseException e) {
            Logger.error(logTag,
                    StringDecoder.decode(""));
            return false;
        }
        // State changes only on success, so a failed load leaves the previous raw text and catalog
        // in place.
        this.rawJson = jsonStr;
        this.store = new ItemCatalog();
        Logger.log(logTag,
                StringDecoder.decode(""));
        return true;
    }

    private String readRawConfig() {
        return CloudConfig.getCatalogJson();
    }

    public boolean parseAll() {
        if (!isReady()) {
            Logger.error(logTag,
                    StringDecoder.decode(""));
            return false;
        }
        try {
            // Built-in groups are put first and cloud groups second, so for a group id present in
            // both, the cloud list is put last. If the cloud part throws, the built-in groups stay
            // in the catalog and false is returned.
            JsonElement je = new JsonParser().parse(
                    ConfigStrings.encodedTable);
            JsonObject obj = je.getAsJsonObject();
            JsonArray groups = obj.get(groupsKey).getAsJsonArray();
            parseGroups(groups); // built-in

            groups = parser.parse(rawJson)
                    .getAsJsonObject().get(groupsKey).getAsJsonArray(); // cloud
            parseGroups(groups); // cloud
            return true;

        } catch (RuntimeException e) {
            Logger.error(logTag,
                    StringDecoder.decode(""));
            return false;
        }
    }

    /**
     * Each group needs an integer id and an items array, and every item needs string title and
     * description members. Any missing key or wrong type throws, which the caller turns into
     * false. A group with an empty items array still gets an empty list.
     */
    private void parseGroups(final JsonArray groups) {
        for (int i = 0; i < groups.size(); i++) {
            int cur = 0;
            int gid = groups.get(i)
                    .getAsJsonObject().get(groupIdKey).getAsInt();
            JsonArray items = groups.get(i)
                    .getAsJsonObject().get(itemsKey).getAsJsonArray();
            List<EntryRecord> append = new ArrayList<>();
            String title = "";
            String desc = "";
            while (cur < items.size()) {
                title = items.get(cur).getAsJsonObject()
                        .get(itemTitleKey).getAsString();
                desc = items.get(cur).getAsJsonObject()
                        .get(itemDescKey).getAsString();
                append.add(new EntryRecord(gid, title, desc));
                cur++;
            }
            store.getGroups().put(gid, append);
        }
    }

    /**
     * Each entry needs an id, a name and a URL. Entries added before a bad one stay in the catalog
     * when false is returned.
     */
    public boolean parseEntries() {
        if (!isReady()) {
            Logger.error(logTag,
                    StringDecoder.decode(""));
            return false;
        }
        JsonArray entries;
        try {
            entries = parser.parse(rawJson)
                    .getAsJsonObject().get(entriesKey).getAsJsonArray();
            for (int i = 0; i < entries.size(); i++) {
                int id = entries.get(i)
                        .getAsJsonObject().get(entryIdKey).getAsInt();
                String desc = entries.get(i)
                        .getAsJsonObject().get(entryNameKey).getAsString();
                String url = entries.get(i)
                        .getAsJsonObject().get(entryUrlKey).getAsString();
                store.addEntry(id, desc, url);
            }
            return true;
        } catch (RuntimeException e) {
            Logger.error(logTag,
                    StringDecoder.decode(""));
            return false;
        }
    }

    /**
     * Guards every parse method; rawJson is set only by a successful load.
     */
    private boolean isReady() {
        if (parser == null) {
            Logger.error(logTag,
                    StringDecoder.decode(""));
            return false;
        }
        if (TextUtils.isEmpty(rawJson)) {
            Logger.error(logTag,
                    StringDecoder.decode(""));
            return false;
        }
        return true;
    }


    /**
     * Follows the same pattern as parseEntries: each zone passes an id, a label, a URL and an icon
     * to addExtended. A failing zone leaves the earlier ones already added.
     */
    public boolean parseZones() {
        if (!isReady()) {
            Logger.error(logTag,
                    StringDecoder.decode(""));
            return false;
        }
        JsonArray zones;
        try {
            zones = parser.parse(rawJson)
                    .getAsJsonObject().get(zonesKey).getAsJsonArray();
            for (int i = 0; i < zones.size(); i++) {
                int id = zones.get(i)
                        .getAsJsonObject().get(zoneIdKey).getAsInt();
                String desc = zones.get(i)
                        .getAsJsonObject().get(zoneLabelKey).getAsString();
                String url = zones.get(i)
                        .getAsJsonObject().get(zoneUrlKey).getAsString();
                String icon = zones.get(i)
                        .getAsJsonObject().get(entryUrlKey).getAsString();
                store.addExtended(id, desc, url, icon);
            }
            return true;
        } catch (RuntimeException e) {
            Logger.error(logTag,
                    StringDecoder.decode(""));
            return false;
        }
    }

    /**
     * Before any successful load, this returns a lazily created empty catalog, which the next load
     * replaces. A reference fetched before load therefore won't see data parsed afterwards.
     */
    public ItemCatalog getStore() {
        if (store == null) {
            store = new ItemCatalog();
        }
        return store;
    }
}
