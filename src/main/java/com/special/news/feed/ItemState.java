/*
 * Tracks one feed load: a state code drawn from four constants, the latest NewsResponse, and the
 * items inherited from ItemResult. setContent stores a response and appends its items, while
 * markLoading and markDone move the state. isAvailable and isEmptyState read the state together
 * with the response's record. isEmptyState can itself switch the state to error, which changes
 * what later reads of state see.
 */
package com.special.news.feed;

import com.special.news.NewsStringDecryptor;
import com.special.news.data.ItemResult;
import com.special.news.model.NewsResponse;

public class ItemState extends ItemResult {

    public static final int STATE_INIT = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_DONE = 4;

    public NewsResponse response;
    /**
     * Starts at STATE_INIT; because the field is public, any int can be written to it, and
     * isValidState reports whether it is one of the four constants.
     */
    public int state = STATE_INIT;

    @Override
    public String toString() {
        String s = NewsStringDecryptor.decrypt("");
        s += NewsStringDecryptor.decrypt("") + describeState() + "\n";
        s += NewsStringDecryptor.decrypt("") + (response != null ? NewsStringDecryptor.decrypt("") : NewsStringDecryptor.decrypt("")) + "\n";
        s += NewsStringDecryptor.decrypt("") + getCount() + "\n";
        return s;
    }

    public ItemState markLoading() {
        this.state = STATE_LOADING;
        return this;
    }

    public ItemState markDone() {
        this.state = STATE_DONE;
        return this;
    }

    public boolean isAvailable() {
        // While loading this always reports available; in any other state it needs a response
        // whose record reports success.
        if (state != STATE_LOADING)
            if (response == null || !response.getRecord().isSuccess()) {
                return false;
            }
        return true;
    }

    public boolean isEmptyState() {
        // Only a response that failed and carried no items moves the state to error; a failed
        // response that still has items leaves the state as it was. With a null response the
        // previous state, including an earlier error, is kept.
        if (response != null && !response.getRecord().isSuccess() && response.getItems().isEmpty()) {
            state = STATE_ERROR;
        }
        return state == STATE_ERROR;
    }

    public void setContent(NewsResponse data) {
        response = data;
        // Items are appended to those already held, so two calls accumulate both lists; a null
        // response clears the stored response but keeps the items.
        if (response != null) {
            addItems(data.getItems());
        }
    }

    private String describeState() {
        switch (state) {
            case STATE_DONE:
                return NewsStringDecryptor.decrypt("");
            case STATE_ERROR:
                return NewsStringDecryptor.decrypt("");
            case STATE_INIT:
                return NewsStringDecryptor.decrypt("");
            case STATE_LOADING:
                return NewsStringDecryptor.decrypt("");
        }
        // Reached for any state value outside the four constants.
        return NewsStringDecryptor.decrypt("");
    }

    public boolean isValidState() {
        if (STATE_INIT == state) return true;
        if (STATE_ERROR == state) return true;
        if (STATE_LOADING == state) return true;
        if (STATE_DONE == state) return true;
        return false;
    }


}
