/*
 * Contract for a full-video ad loader: it takes a weakly held activity, loads with a listener and
 * reports its ad type.
 */
package app.ads.fullvideo;

import app.ads.listener.FullVideoListener;

import android.app.Activity;

import java.lang.ref.WeakReference;

public abstract class BaseFullVideoLoader {
    public abstract void setActivity(WeakReference<Activity> activity);

    public abstract void load(boolean sdkReady, int type, FullVideoListener listener);

    public abstract byte getAdType();
}
