package com.special.news.feed;

import com.special.news.NewsStringDecryptor;
import com.special.news.model.NewsArticle;

import java.util.ArrayList;
import java.util.List;

public class ItemMerger extends NewsItem {

    private boolean hasMore = false;

    public static ItemMerger merge(List<NewsArticle> first, List<NewsArticle> next) {
        ItemMerger r = new ItemMerger();

        List<NewsArticle> newp = selectItems(first, next);


        r.getItems().addAll(newp);
        return r;
    }


    @Override
    public String toString() {
        String s = "";
        s += String.format(NewsStringDecryptor.decrypt(""), getCount());
        return s;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    // Prepends at most one unexpired item from right, unless an unexpired one already present in left is met first.
    private static List<NewsArticle> selectItems(List<NewsArticle> left, List<NewsArticle> right) {
        List<NewsArticle> newp = new ArrayList<>();
        if (right != null) {
            for (int i = 0; i < right.size(); i++) {
                NewsArticle  o = right.get(i);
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
        newp.addAll(left);
        return newp;
    }

    private static boolean containsId(List<NewsArticle> l, NewsArticle o) {
        for (NewsArticle existing : l) {
            if (existing.getTitle().equals(o.getTitle())) {
                return true;
            }
        }
        return false;
    }


}
