/*
 * Starts CleanResultActivity from a context that may not be an activity, hence NEW_TASK; trigger 0
 * selects the default result text.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;

// Opens the result page for a prefetched ad scene (scene 8, as AdPrefetchScheduler reports it).
public class ActivityLauncher {

    public static void startActivity(Context context, byte type, byte retCode) {
        context.startActivity(CleanResultActivity.newIntent(context, 0, type, 8, retCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
