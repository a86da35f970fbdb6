/*
 * Outcome of a full-video load: an error with a code and message, a loaded ad, or a cached ad.
 */
package app.ads.listener;

import app.splash.FullVideoAdWrapper;

public interface FullVideoListener {
    void onError(int code, String message);

    void onLoaded(FullVideoAdWrapper ad);

    void onCached(FullVideoAdWrapper ad);
}
