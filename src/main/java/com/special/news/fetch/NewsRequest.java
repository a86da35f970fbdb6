/*
 * Base for paged news requests in three modes. prepareRefresh and prepareLoadMore each record the
 * mode and replace the current query with a new one. They fill it with the channel, a page size of
 * ten, the keyword and the language from settings, and callers then read it back through
 * getRequest. The recorded mode drives isRefreshType and the label chosen in toString, whose
 * detail block appears only when showDetails is set.
 */
package com.special.news.fetch;

import com.cm.content.onews.debug.DebugLog;
import com.special.news.NewsStringDecryptor;
import com.special.news.base.BaseRequest;
import com.special.news.flags.AppEnv;
import com.special.news.model.ONewsScenario;
import com.special.news.request.NewsQuery;

import java.util.ArrayList;
import java.util.List;

public class NewsRequest extends BaseRequest {

    public static final String MODE_REFRESH = NewsStringDecryptor.decrypt("");
    public static final String MODE_PREFETCH = NewsStringDecryptor.decrypt("");
    public static final String MODE_LOAD_MORE = NewsStringDecryptor.decrypt("");

    @Deprecated
    private String type;
    boolean refreshing = false, loadingMore = false;
    NewsQuery request = null;
    boolean enabled = true, showDetails = false;
    /**
     * Starting values, printed only in the detail block of toString.
     */
    int errorCode = Integer.MIN_VALUE;
    int pageIndex = -1;
    String keyword = NewsStringDecryptor.decrypt("");

    public NewsRequest(ONewsScenario scenario) {
        super(scenario);
    }

    private final List<String> keywords = new ArrayList<>();

    public List<String> getKeywords() {
        return keywords;
    }

    public boolean getLoadingMore() {
        return loadingMore;
    }

    public boolean getRefreshing() {
        return refreshing;
    }
    
    public NewsRequest prepareLoadMore() {
        setLastType(MODE_LOAD_MORE);
        // Replacing the query drops any settings made on the previous one, including a keyword
        // applied through setKeyword.
        request = NewsQuery.create();
        request.setMode(MODE_LOAD_MORE);
        request.setType(settings.getChannel());
	request.setPageSize(10);
        request.setQueryText(keyword);
	request.setLanguage(settings.getString(AppEnv.LANGUAGE));
        // Only the load-more path marks the request pending; prepareRefresh does not.
        setPending(true);
        return this;
    }

    public NewsRequest prepareRefresh() {
        setLastType(MODE_REFRESH);
	request = NewsQuery.create();
        request.setMode(MODE_REFRESH);
        request.setType(settings.getChannel());
	request.setPageSize(10);
        request.setQueryText(keyword);
	request.setLanguage(settings.getString(AppEnv.LANGUAGE));
        return this;
    }

    public boolean isRefreshType() {
	// Calling equals on the constant makes a null type return false.
	return MODE_REFRESH.equals(this.type);
    }

    public void setLastType(String type) {
        this.type = type;
    }

    public NewsQuery getRequest() {
        return request;
    }

    public boolean getShowDetails() {
	return showDetails;
    }

    public void setKeyword(String keyword) {
	this.keyword = keyword;
	// The keyword is kept for later queries and, if a query already exists, applied to it at once.
	if (request != null) request.setKeyword(keyword);
    }

    private String resolveType() {
        // Maps the stored mode to a label; a null or unrecognised mode takes the final branch.
        if (MODE_LOAD_MORE.equals(type))
	    return NewsStringDecryptor.decrypt("");
        else if (MODE_REFRESH.equals(type))
	    return NewsStringDecryptor.decrypt("");
        else if (MODE_PREFETCH.equals(type))
	    return NewsStringDecryptor.decrypt("");
        else
	    return NewsStringDecryptor.decrypt("");
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
	b.append(NewsStringDecryptor.decrypt("")).append(this.settings).append("\n");
	b.append(NewsStringDecryptor.decrypt("")).append("\n");
	b.append(DebugLog.print(null, request != null ? request.getText() : "", NewsStringDecryptor.decrypt(""), 2)).append("\n");
	b.append(NewsStringDecryptor.decrypt("")).append(type).append(resolveType()).append("\n");
	b.append(NewsStringDecryptor.decrypt("")).append(keyword).append("\n");
	b.append(NewsStringDecryptor.decrypt("")).append( NewsStringDecryptor.decrypt(isReady() ? "" : "") ).append("\n");
	
	if (showDetails) {
	    b.append(NewsStringDecryptor.decrypt("")).append(showDetails).append("\n");
	    b.append(NewsStringDecryptor.decrypt("")).append(errorCode).append("\n");
	    b.append(NewsStringDecryptor.decrypt("")).append(pageIndex).append("\n");
	}
	return b.toString();
    }

}
