/*
 * Gathers the ItemResults of one fetch and folds them into a single status, starting at
 * STATE_INIT.
 */
package com.special.news.feed;

import com.special.news.base.BaseRequest;
import com.special.news.data.ItemResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FetchReport {
    private final List<ItemResult> results = new ArrayList<>();
    public int status = ItemState.STATE_INIT;
    private long elapsed;

    public void addResult(ItemState state) {
        addResult(null, state);
    }

    // a missing result marks the whole report as failed
    public void addResult(BaseRequest request, ItemResult result) {
        results.add(result);
        // STATE_ERROR sticks: a result, then null, then a result gives STATE_ERROR; only all
        // non-null gives STATE_DONE. Null results are still kept in the list.
        if (status != ItemState.STATE_ERROR) status = result != null ? ItemState.STATE_DONE : ItemState.STATE_ERROR;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public Collection<ItemResult> getResults() {
        // Returns the live list, null entries included.
        return results;
    }
}
