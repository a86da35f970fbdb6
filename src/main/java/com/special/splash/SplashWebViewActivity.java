/*
 * Hosts a full-screen web page chosen by an integer source type passed through start(). onCreate
 * checks the Intent, builds the views through initViews, maps type 5 or 6 to one of two strings
 * fetched once from ProviderGateway, and either loads that string or finishes when nothing maps.
 * One WebViewClient then switches between three mutually exclusive views: progress while loading,
 * the page on success, and the error panel on failure. The error panel's refresh button reloads
 * the page.
 */
package com.special.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.network.NetworkStatus;
import com.special.base.application.BaseApplication;
import com.special.splash.proxy.ProviderGateway;
import com.special.utils.StatusBarUtils;
import com.special.webview.WebViewEx;
import com.special.widgets.view.AnimationImageView;
import com.special.widgets.view.RefreshNotifyView;

/**
 * 闪屏业务的WebView容器Activity.
 *
 */
@Route(path = "/splash/SplashWebViewActivity")
public class SplashWebViewActivity extends AppCompatActivity {

    private WebViewEx webView;
    private AnimationImageView progressView;
    private RefreshNotifyView errorView;
    private int sourceType;

    /**
     * Evaluated once when the class is first loaded, so later changes to what ProviderGateway
     * returns are not seen here; used as the page address for source type 5.
     */
    private static final String firstUrl
            = ProviderGateway.getInstance().getAppVersion(
                    BaseApplication.getContext());
    /**
     * Same one-time evaluation; used as the page address for source type 6.
     */
    private static final String secondUrl
            = ProviderGateway.getInstance().getAppName(
                    BaseApplication.getContext());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.splash_activity_webview);
        //设置状态栏
        StatusBarUtils.setColor(this,
                findViewById(R.id.rootview),
                R.color.splash_color_E55E00);
        //预先读取extra，Intent无法正常解析时直接关闭页面
        try {
            getIntent().getStringExtra(Strings.decode(""));
        } catch (Exception e) {
            finish();
            return;
        }
        // A missing extra yields 0, which maps to no page, so the activity finishes below.
        sourceType = getIntent().getIntExtra(
                Strings.decode(""), 0);
        // Must come before loadUrl because webView is only assigned inside initViews.
        initViews();
        String url = "";
        if (sourceType == 5) {
            url = firstUrl;
        } else if (sourceType == 6) {
            url = secondUrl;
        }
        // Covers any type other than 5 or 6, and an empty string returned by ProviderGateway.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @SuppressLint("JavascriptInterface")
    private void initViews() {
        webView = findViewById(R.id.web);
        progressView = findViewById(R.id.waiting_progress);
        errorView = findViewById(R.id.refresh_notify_view);
        errorView.setRefreshImage(R.drawable.splash_all_net_error_icon);
        errorView.setRefreshText(R.string.splash_strings_net_error_text);
        errorView.setRefreshEnabled(true);
        errorView.setOnRefreshClick(new RefreshNotifyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                errorView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                reloadPage();
            }
        });
        WebViewClient client = new WebViewClient() {
            // Set by onReceivedError and cleared at the next onPageStarted. An error for the
            // current load therefore survives until onPageFinished, which still fires after the
            // error and would otherwise show the broken page.
            private boolean loadFailed;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadFailed = false;
                showProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Also shows the error panel when the network is down, even if no error callback
                // arrived.
                if(!NetworkStatus.isAvailable() || loadFailed) {
                    showError();
                } else {
                    showWebView();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String
                                                failingUrl) {
                loadFailed = true;
                showError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String
                    url) {
                // Returning false lets the WebView follow every link in place instead of handing
                // it to another app.
                return false;
            }
        };
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName(Strings.decode(""));
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(client);
    }

    /**
     * Each of the three show methods leaves exactly one of progress, page and error panel visible.
     */
    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void showError() {
        webView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Public, so it can be called before initViews has assigned the view; in that case it does
     * nothing.
     */
    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * 开启本页面.
     * @param context 上下文
     * @param type    打开来源
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SplashWebViewActivity.class);
        intent.putExtra(Strings.decode(""), type);
        // A non-Activity context such as the application has no task to start into, so Android
        // requires FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
