package com.special.news.model;

import com.special.news.feed.ItemMerger;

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
        Thread.sleep(1100);
        assertTrue(record.isExpired());
    }

    @Test
    public void mergePutsFirstUnexpiredItemOfNextInFront() {
        long now = System.currentTimeMillis() / 1000;
        NewsItem kept = item("kept", 0), old = item("old", now - 10), fresh = item("fresh", now + 100), later = item("later", now + 100);
        List<NewsItem> merged = ItemMerger.merge(Collections.singletonList(kept), Arrays.asList(old, fresh, later)).getItems();
        assertEquals(Arrays.asList(fresh, kept), merged);
        assertEquals(Arrays.asList(fresh), ItemMerger.merge(Collections.singletonList(fresh), Arrays.asList(item("fresh", now + 100), later)).getItems());
    }

    private static NewsItem item(String title, long expireTime) {
        NewsItem item = new NewsItem().setTitle(title);
        item.setExpireTime(expireTime);
        return item;
    }
}
