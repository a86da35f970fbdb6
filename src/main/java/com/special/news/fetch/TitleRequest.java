/*
 * Request without a scenario whose text form is the base value inserted into a format string; it
 * exposes a read-only title.
 */
package com.special.news.fetch;

import com.special.news.NewsStringDecryptor;
import com.special.news.base.BaseRequest;

public class TitleRequest extends BaseRequest {
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
	b.append(String.format(NewsStringDecryptor.decrypt(""), this.getValue()));
        return b.toString();
    }

    protected TitleRequest() {
	super(null);
    }

    public String getTitle() {
        return title;
    }

    private String title;
}
