package com.special.news.fetch;

import com.cm.content.onews.debug.DebugLog;
import com.special.news.NewsStringDecryptor;
import com.special.news.flags.AppEnv;
import com.special.news.request.NewsQuery;

public class ContentLoader extends NewsRequest {

    @Override
    public NewsRequest prepareRefresh() {
        return refresh();
    }

    @Override
    public NewsRequest prepareLoadMore() {
        return loadMore();
    }

    String title;

    protected ContentLoader() {
        super(null);
    }

    @Override
    public NewsQuery getRequest() {
	DebugLog.debug(NewsStringDecryptor.decrypt("") + request);
        return request;
    }

    public ContentLoader loadMore() {
        super.prepareLoadMore();
        request.query(AppEnv.instance.getContext());
        request.setTitle(title);
        request.setLanguage(settings.getString(AppEnv.LANGUAGE));
        request.setType(settings.getChannel());
        return this;
    }

    public ContentLoader refresh() {
        super.prepareRefresh();
        request.query(AppEnv.instance.getContext());
        request.setTitle(title);
        request.setLanguage(settings.getString(AppEnv.LANGUAGE));
        request.setType(settings.getChannel());
        return this;
    }
}
