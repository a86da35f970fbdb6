/*
 * Fetches news data over HTTP and parses it into model objects. Every fetch builds a URL from a
 * NewsQuery, sends it through RequestSigner.digestRequest, takes the body only on HTTP 200 and
 * hands it to the model's parse method. performRequest adds listener callbacks and returns a
 * success flag. fetchBySource, fetchFromLoader, fetchCached and fetchSummary print exceptions and
 * return whatever the model holds. One shared instance is reached through getInstance.
 */
package com.special.news.request;

import android.text.TextUtils;

import com.special.base.application.BaseApplication;
import com.cm.content.onews.debug.DebugLog;
import com.special.news.NewsStringDecryptor;
import com.special.news.fetch.ContentLoader;
import com.special.news.flags.AppEnv;
import com.special.news.flags.FetchTimer;
import com.special.news.model.JsonModel;
import com.special.news.model.JsonParser;
import com.special.news.model.NewsResponse;
import com.special.news.model.ONewsScenario;
import com.special.news.model.ThumbnailConfig;
import com.special.news.network.FetchListener;

import java.net.HttpURLConnection;

public class NewsRepository {

    private static final String TAG = NewsStringDecryptor.decrypt("");
    private static NewsRepository instance = null;

    private FetchListener listener = null;

    /**
     * Double-checked creation: the unlocked check skips the lock after the first call, and the
     * second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static NewsRepository getInstance() {
        if (instance == null) {
            synchronized (NewsRepository.class) {
                if (instance == null) {
                    instance = new NewsRepository();
                }
            }
        }
        return instance;
    }

    private NewsRepository() {

    }

    public NewsResponse fetch(ONewsScenario scenario, NewsQuery query) {
        return fetch(scenario, query, false);
    }

    public NewsResponse fetch(ONewsScenario scenario, NewsQuery query, boolean withDetails) {
        NewsResponse response = new NewsResponse();
        // The response is configured before the request so performRequest can parse into it. It is
        // returned even when the request fails, in which case it was never parsed.
        response.setWithDetails(withDetails);
        response.setScenario(scenario);
        performRequest(scenario, query, response, listener);
        return response;
    }


    public static boolean performRequest(ONewsScenario scenario, NewsQuery query, JsonParser parser, FetchListener listener) {
        // Callback order is onStart, then either onError and return false, or onSuccess, then
        // parse and return true. Exceptions from onStart and onSuccess are printed and ignored,
        // but onError is called outside a try, so an exception there reaches the caller.
        if (listener != null) {
            try {
                listener.onStart(query);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String content = null;
        boolean error = false;
        // -1 means no status was read; onError sees it only when the request threw before
        // getStatusCode.
        int status = -1;
        Exception theError = null;

        try {
            if (DebugLog.enabled) {
                DebugLog.log(NewsStringDecryptor.decrypt(""), 2);
            }
            HttpResponse response = RequestSigner.digestRequest(query.getUrl());
            if (DebugLog.enabled) {
                DebugLog.log(NewsStringDecryptor.decrypt(""), 2);
            }
            status = response.getStatusCode();
            if (DebugLog.enabled) {
                DebugLog.log(NewsStringDecryptor.decrypt("") + status, 2);
            }
            if (status == HttpURLConnection.HTTP_OK) {
                content = response.getBody();
                if (DebugLog.enabled) {
                    DebugLog.log(NewsStringDecryptor.decrypt(""), 2);
                }
            } else {
                // On a non-200 status theError stays null, so onError gets a null exception
                // together with the real status code.
                error = true;
            }
        } catch (Exception e) {
            theError = e;
            if (DebugLog.enabled) {
                DebugLog.log(NewsStringDecryptor.decrypt("") + theError.getMessage(), 2);
            }
            error = true;
        }
        if (error) {
            if (listener != null) {
                listener.onError(query, theError, status);
                if (DebugLog.enabled) {
                    DebugLog.log(NewsStringDecryptor.decrypt(""), 2);
                }
            }
            return false;
        }
        if (listener != null) {
            try {
                listener.onSuccess(query, content);
                if (DebugLog.enabled) {
                    DebugLog.log(NewsStringDecryptor.decrypt(""), 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after onSuccess, so listeners see the raw body before the parser does; an exception
        // from parse reaches the caller.
        parser.parse(content);
        return true;
    }



    public NewsResponse fetchBySource(String payload, ONewsScenario scenario) {
        return fetchBySource(payload, scenario, false);
    }

    public NewsResponse fetchBySource(String payload, ONewsScenario scenario, boolean keepRaw) {
        NewsQuery query = NewsQuery.create();
        query.setScenarioCode(scenario.getFormattedCode());
        query.setScenarioUri(scenario.buildUri(BaseApplication.getContext()));
        query.setPayload(payload);

        NewsResponse groups = new NewsResponse();
        groups.setScenario(scenario);
        groups.setKeepRaw(keepRaw);

        FetchTimer timer = new FetchTimer(NewsStringDecryptor.decrypt(""));
        timer.start();
        // error only decides whether the URL is logged; the caller gets groups either way and
        // cannot tell a failure from an empty result.
        boolean error = true;
        try {
            HttpResponse response = RequestSigner.digestRequest(query.getUrl());
            String content = null;
            boolean failed = true;
            if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                content = response.getBody();
                failed = false;
            }
            // Called even on a non-200 status, with content null, so the response's parse must
            // cope with null.
            groups.parse(content);
            error = failed;
        } catch (Exception e) {
            // An exception before or during parse leaves groups empty or partly filled, and it is
            // still returned.
            e.printStackTrace();
        }

        if (!error) {
            if (DebugLog.enabled) {
                DebugLog.log(NewsStringDecryptor.decrypt("") + query.getUrl());
            }
        }
        return groups;
    }

    public ThumbnailConfig fetchCached() {
        NewsQuery query = NewsQuery.createCached();
        ThumbnailConfig result = new ThumbnailConfig();
        try {
            HttpResponse response = RequestSigner.digestRequest(query.getUrl());
            String content = null;
            if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                content = response.getBody();
            }
            // Parses null on a non-200 status; Throwable is caught too, so nothing thrown inside
            // parse leaves this method.
            result.parse(content);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    public String fetchSummary() {
        NewsQuery query = NewsQuery.createSummary();
        JsonModel reply = new JsonModel();
        try {
            HttpResponse response = RequestSigner.digestRequest(query.getUrl());
            String content = null;
            if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                content = response.getBody();
            }
            reply.parse(content);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // After any failure this is the code of a freshly built JsonModel that was never filled
        // from a body.
        return reply.getCode();
    }

    public NewsResponse fetchFromLoader(ContentLoader loader, boolean keepRaw) {
        ONewsScenario scenario = loader.getScenario();
        // The loader's items are joined into one payload string.
        String payload = TextUtils.join(NewsStringDecryptor.decrypt(""), loader.getItems());
        NewsQuery query;
        // A ready loader switches to the loader query with its placeholder, and below it also
        // turns on details and keeps the raw JSON. Otherwise a plain query is used, as in
        // fetchBySource.
        if(loader.isReady()){
            query = NewsQuery.createFromLoader();
            query.setPlaceholder(loader.getPlaceholder());
        } else {
            query = NewsQuery.create();
        }
        query.setScenarioCode(scenario.getFormattedCode());
        query.setScenarioUri(scenario.buildUri(BaseApplication.getContext()));
        query.setPayload(payload);

        NewsResponse groups = new NewsResponse();
        groups.setScenario(scenario);
        groups.setKeepRaw(keepRaw);

        FetchTimer timer = new FetchTimer(NewsStringDecryptor.decrypt(""));
        timer.start();
        boolean error = true;
        try {
            HttpResponse response = RequestSigner.digestRequest(query.getUrl());
            String content = null;
            if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                content = response.getBody();
                error = false;
            }
            groups.setWithDetails(loader.isReady());
            if(loader.isReady()) {
                // The raw body is stored before parsing and is null when the status was not 200.
                groups.setRawJson(content);
            }
            groups.parse(content);
        } catch (Exception e) {
            e.printStackTrace();
            // error starts true and becomes false only on HTTP 200, so an exception after that
            // point must set it back.
            error = true;
        }

        if (!error) {
            if (DebugLog.enabled) {
                DebugLog.log(NewsStringDecryptor.decrypt("") + query.getUrl());
            }
        }
        return groups;
    }


}
