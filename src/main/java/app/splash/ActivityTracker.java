/*
 * Remembers the most recently resumed activity through a weak reference, so holding it never keeps
 * a finished page in memory. The singleton registers itself for lifecycle callbacks on the first
 * getInstance call, so activities resumed before that call are not seen.
 */
package app.splash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.special.base.application.BaseApplication;

import java.lang.ref.WeakReference;

// Keeps the activity that was resumed last.
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static ActivityTracker instance;
    private WeakReference<Activity> topActivityRef;

    /**
     * Synchronized so two concurrent first calls cannot create two trackers and register callbacks
     * twice.
     */
    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
            ((Application) BaseApplication.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * May return null when nothing is tracked, and a returned reference can still be cleared by
     * the garbage collector.
     */
    public WeakReference<Activity> getTopActivityRef() {
        return topActivityRef;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so a background activity
        // being destroyed does not drop the foreground reference.
        if (topActivityRef != null && topActivityRef.get() == activity) {
            topActivityRef = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
