/*
 * Callbacks for one NewsQuery: start, failure with exception and status, and success with content.
 */
package com.special.news.network;

import com.special.news.request.NewsQuery;

public interface FetchListener {
    void onStart(NewsQuery query);

    void onError(NewsQuery query, Exception error, int status);

    void onSuccess(NewsQuery query, String content);
}
