/*
 * Parses HTML into styled text in legacy mode, treating null as empty.
 */
package com.special.utils;

import android.text.Html;

public final class HtmlUtils {

    public static CharSequence formatHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
