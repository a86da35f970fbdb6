/*
 * Holds a news query, a title and a visibility flag, and renders them as multi-line debug text.
 */
package com.special.news.fetch;

import com.cm.content.onews.debug.DebugLog;
import com.special.news.NewsStringDecryptor;
import com.special.news.base.BaseRequest;
import com.special.news.request.NewsQuery;

public class ContentRequest extends BaseRequest {

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
	b.append(NewsStringDecryptor.decrypt("")).append(this.settings).append("\n");
	b.append(NewsStringDecryptor.decrypt("")).append("\n");
	// A missing query prints as empty text instead of failing.
	b.append(DebugLog.print(null, request != null ? request.getText() : "", NewsStringDecryptor.decrypt(""), 2)).append("\n");
	b.append(NewsStringDecryptor.decrypt("")).append(this.title).append("\n");
        return b.toString();
    }

    public static final String LABEL = NewsStringDecryptor.decrypt("");

    String title;
    public boolean visible;
    NewsQuery request;
    private String summary;

    protected ContentRequest() {
        super(null);
    }

    public NewsQuery getRequest() {
        return request;
    }

    public void setRequestTitle(String title) {
        // Requires request to be set; the name goes onto that query, not onto this object's title
        // field.
        request.setName(title);
    }

    public String getSummary() {
	return summary;
    }

}
