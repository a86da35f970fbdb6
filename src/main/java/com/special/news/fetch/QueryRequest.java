/*
 * Builds a basic one-page query for a keyword, with the type derived from the given level through
 * ONewsScenario and the language taken from settings.
 */
package com.special.news.fetch;

import com.cm.content.onews.debug.DebugLog;
import com.special.news.NewsStringDecryptor;
import com.special.news.base.BaseRequest;
import com.special.news.flags.AppEnv;
import com.special.news.model.ONewsScenario;
import com.special.news.request.NewsQuery;

public class QueryRequest extends BaseRequest {
    public QueryRequest(ONewsScenario scenario) {
        super(scenario);
    }

    NewsQuery request = null;

    public QueryRequest buildQuery(String keyword, byte level) {
        request = NewsQuery.createBasic();
        request.setType(ONewsScenario.ofLevelFive(level).getFormattedCode());
	request.setPageSize(10);
	request.setLanguage(settings.getString(AppEnv.LANGUAGE));
	// The keyword is sent as the query's title.
	request.setTitle(keyword);
        return this;
    }

    public NewsQuery getRequest() {
	// Logs the current query, which is null until buildQuery runs.
	DebugLog.debug(NewsStringDecryptor.decrypt("") + request);
        return request;
    }
}
