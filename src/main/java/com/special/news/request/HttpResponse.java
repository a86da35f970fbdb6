/*
 * Builds a GET from a URL and timeouts, then sends it once, on the first read of the status or the
 * body, and caches both. The setters return this so calls can chain; they only take effect before
 * the first read.
 */
package com.special.news.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A GET request, sent on the first read of its status or body. */
public class HttpResponse {
    private final String url;
    private int connectTimeout, readTimeout;
    /**
     * -1 means not yet sent; any real status stops further sends.
     */
    private int statusCode = -1;
    /**
     * Filled only for status 200; it stays null for any other status.
     */
    private String body;

    private HttpResponse(String url) {
        this.url = url;
    }

    public static HttpResponse of(CharSequence url) {
        return new HttpResponse(url.toString());
    }

    public HttpResponse setConnectTimeout(int millis) {
        // Zero, the default, means no timeout for HttpURLConnection.
        connectTimeout = millis;
        return this;
    }

    public HttpResponse setReadTimeout(int millis) {
        readTimeout = millis;
        return this;
    }

    public int getStatusCode() throws IOException {
        send();
        return statusCode;
    }

    public String getBody() throws IOException {
        send();
        return body;
    }

    private void send() throws IOException {
        // If the connection fails before a status arrives, statusCode stays -1 and the next read
        // tries again. A failure while reading the body keeps the status and leaves body null.
        if (statusCode != -1) return;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            statusCode = conn.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                // Decoded as UTF-8 whatever charset the server declares.
                body = out.toString("UTF-8");
            }
        } finally {
            // Disconnects on both success and error.
            conn.disconnect();
        }
    }
}
