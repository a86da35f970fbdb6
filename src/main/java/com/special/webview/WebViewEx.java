/*
 * WebView subclass with only the two-argument constructor that layout inflation calls, so it is
 * made by inflating a layout or by passing both arguments.
 */
package com.special.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用内网页容器使用的WebView
 */
public class WebViewEx extends WebView {
    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
