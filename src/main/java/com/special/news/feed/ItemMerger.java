/*
 * Builds a result whose item list is the left list, with at most one still-valid item from the
 * right list put in front of it. merge creates an empty instance, fills its inherited item list
 * through selectItems and returns it. hasMore is kept apart from the items and stays false unless
 * setHasMore is called.
 */
package com.special.news.feed;

import com.special.news.NewsStringDecryptor;
import com.special.news.data.ItemResult;
import com.special.news.model.NewsItem;

import java.util.ArrayList;
import java.util.List;

public class ItemMerger extends ItemResult {

    private boolean hasMore = false;

    public static ItemMerger merge(List<NewsItem> first, List<NewsItem> next) {
        ItemMerger r = new ItemMerger();

        r.getItems().addAll(selectItems(first, next));
        return r;
    }


    @Override
    public String toString() {
        // Formats the inherited count into a pattern string taken from NewsStringDecryptor.
        return String.format(NewsStringDecryptor.decrypt(""), getCount());
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    // Prepends at most one unexpired item from right, unless an unexpired one already present in left is met first.
    private static List<NewsItem> selectItems(List<NewsItem> left, List<NewsItem> right) {
        List<NewsItem> newp = new ArrayList<>();
        if (right != null) {
            // Scans right in order. Expiry is compared in seconds, so expireTime must be in epoch
            // seconds: with now at 1000, an item expiring at 999 is skipped and one expiring at
            // 1000 is kept.
            for (int i = 0; i < right.size(); i++) {
                NewsItem  o = right.get(i);
                // A title match that is still unexpired ends the scan with nothing added. An
                // expired match falls through to the next check, fails it too, and the scan moves
                // on.
                if (containsId(left, o)) {
                    if (System.currentTimeMillis() / 1000 <= o.getExpireTime()) {
                        break;
                    }
                }
                if (System.currentTimeMillis() / 1000 <= o.getExpireTime()) {
                    newp.add(o);
                    break;
                }
            }
        }
        // left must be non-null, both here and in containsId, even when right is null.
        newp.addAll(left);
        return newp;
    }

    private static boolean containsId(List<NewsItem> l, NewsItem o) {
        for (NewsItem existing : l) {
            // Items are matched by title; a null title on an item in l throws here.
            if (existing.getTitle().equals(o.getTitle())) {
                return true;
            }
        }
        return false;
    }


}
