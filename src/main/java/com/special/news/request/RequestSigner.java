/*
 * Wraps a URL string into an HttpResponse with fixed timeouts, after rejecting a null or empty URL
 * with a RuntimeException. In debug builds it also counts how many times each distinct URL has
 * been requested, in a static map shared by all calls.
 */
package com.special.news.request;

import android.text.TextUtils;

import com.cm.content.onews.debug.DebugLog;
import com.special.news.NewsStringDecryptor;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class RequestSigner {
    static Map<String, Integer> digestCounts = new HashMap<>();

    public static HttpResponse digestRequest(String req) {
        if (TextUtils.isEmpty(req)) {
            throw new RuntimeException(NewsStringDecryptor.decrypt(""));
        }
        // In debug builds, count and log how often each request is issued, keyed by its hex digest.
        if (DebugLog.enabled) {
            // Any failure while digesting or logging is ignored, so the request is still built.
            try {
                MessageDigest md = MessageDigest.getInstance(NewsStringDecryptor.decrypt(""));
                md.update(req.getBytes());
                byte[] bt = md.digest();
                if (bt != null) {
                    String h = NewsStringDecryptor.decrypt("");
                    int len = bt.length;
                    StringBuilder buf = new StringBuilder(len * 2);
                    for (int j = 0; j < len; j++) {
                        // Each byte becomes two characters, its high and low nibble used as
                        // indexes into h. For example, byte 0xA7 picks h[10] and then h[7]. The
                        // masks keep each index in 0 to 15 even for negative bytes, so h needs at
                        // least 16 characters.
                        buf.append(h.charAt((bt[j] & 0xf0) >>> 4));
                        buf.append(h.charAt(bt[j] & 0xf));
                    }
                    String val = buf.toString();
                    Integer times = RequestSigner.digestCounts.get(val);
                    // The first sighting of a digest starts its count at 1.
                    if (times == null) {
                        times = 0;
                    }
                    Integer newval = times + 1;
                    RequestSigner.digestCounts.put(val, newval);
                    DebugLog.log(String.format(NewsStringDecryptor.decrypt(""), val, newval, req));
                }
            } catch (Exception e) {
            }
        }
        // Every request gets 10000 for both the connect and read timeouts.
        return HttpResponse
                .of(req)
                .setConnectTimeout(10000)
                .setReadTimeout(10000);
    }
}
