/*
 * Brings the app's launcher activity to the front, hands itself to the waiting callback, then
 * finishes. The static launched flag turns further startTrampoline calls into no-ops, and the
 * callback stays referenced, until resetState is called.
 */
package app.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.special.assistant.config.AssistantPrefs;
import com.special.base.application.BaseApplication;
import com.special.connector.assistant.AssistantCallback;

// Invisible step that brings the app to the front from a scene outside the app; one at a time until resetState().
public class LaunchTrampolineActivity extends Activity {
    private static boolean launched;
    private static AssistantCallback callback;

    public static void startTrampoline(AssistantCallback listener) {
        if (launched) {
            return;
        }
        launched = true;
        callback = listener;
        AssistantPrefs.getInstance().markChecked();
        Context context = BaseApplication.getContext();
        // Started from the application context, which requires NEW_TASK.
        context.startActivity(new Intent(context, LaunchTrampolineActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void resetState() {
        launched = false;
        callback = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent main = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (main != null) {
            startActivity(main);
        }
        if (callback != null) {
            // The callback receives this activity before finish, so it runs while the page still
            // exists.
            callback.onReady(this);
        }
        finish();
    }
}
