/*
 * Covers the news model: a record's expiry clock, ItemMerger's handling of expired and repeated
 * items, ONewsScenario's byte encoding, and NewsItem JSON through a content type registered in
 * ContentTypeResolver.typeMap. The test that touches the static type map undoes its change in
 * finally.
 */
package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.special.news.feed.ItemMerger;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsModelTest {

    @Test
    public void recordExpiresWhenItsLifeInSecondsHasPassed() throws Exception {
        NewsRecord record = new NewsRecord().setType(1).updateExpireTime();
        assertFalse(record.isExpired());
        // The assertion after the sleep requires a type-1 record to live at most one second; the
        // extra 100 ms keeps the check clear of that boundary.
        Thread.sleep(1100);
        assertTrue(record.isExpired());
    }

    @Test
    public void mergePutsFirstUnexpiredItemOfNextInFront() {
        // Expire times here are in seconds, since the current millis are divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        NewsItem kept = item("kept", 0), old = item("old", now - 10), fresh = item("fresh", now + 100), later = item("later", now + 100);
        // From next, old (10 s in the past) is skipped and fresh is the first unexpired item, so
        // it goes in front of kept; later, though also unexpired, is not taken.
        List<NewsItem> merged = ItemMerger.merge(Collections.singletonList(kept), Arrays.asList(old, fresh, later)).getItems();
        assertEquals(Arrays.asList(fresh, kept), merged);
        // The next list's fresh-titled item is a separate object, yet the result holds one item
        // equal to fresh, so the repeat adds nothing.
        assertEquals(Arrays.asList(fresh), ItemMerger.merge(Collections.singletonList(fresh), Arrays.asList(item("fresh", now + 100), later)).getItems());
    }

    @Test
    public void scenarioGivesBackTheTypeAndCategoryItWasBuiltWith() {
        // Arguments are category, a middle byte, then type: 3 comes back as the category and 7 as
        // the type, and the middle 0 is not checked.
        ONewsScenario scenario = ONewsScenario.buildScenario((byte) 3, (byte) 0, (byte) 7);
        assertEquals(7, scenario.getType());
        assertEquals(3, scenario.getCategory());
        // toLevelFour keeps type 7 and replaces category 3 with 4.
        assertEquals(7, scenario.toLevelFour().getType());
        assertEquals(4, scenario.toLevelFour().getCategory());
    }

    @Test
    public void itemJsonKeepsItsExtensionsWhenRelatedAndExtraJsonAreEmpty() throws Exception {
        // Registering Marked under the key "marked" ties that JSON key to the extension; the
        // finally block removes it so the static map is left as it was found.
        ContentTypeResolver.typeMap.put("marked", Marked.class);
        try {
            NewsItem item = new NewsItem().parseJson(new JSONObject().put("marked", 1));
            assertTrue(item.toJson().has("marked"));
        } finally {
            ContentTypeResolver.typeMap.remove("marked");
        }
    }

    /**
     * Only writeJson does anything, putting "marked" back into the output, so the toJson assertion
     * shows the extension was kept and ran.
     */
    public static class Marked implements JsonReadable {
        @Override
        public void readJson(NewsItem item, JSONObject json) {
        }

        @Override
        public void readValues(NewsItem item, ContentValues values) {
        }

        @Override
        public void readCursor(NewsItem item, Cursor cursor) {
        }

        @Override
        public void writeValues(NewsItem item, ContentValues values) {
        }

        @Override
        public void writeJson(NewsItem item, JSONObject json) {
            try {
                json.put("marked", true);
            } catch (JSONException e) {
                // JSONObject.put throws a checked JSONException that writeJson's signature does
                // not allow, so it is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }

    private static NewsItem item(String title, long expireTime) {
        NewsItem item = new NewsItem().setTitle(title);
        item.setExpireTime(expireTime);
        return item;
    }
}
