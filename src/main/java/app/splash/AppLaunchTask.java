/*
 * When cloud config permits position 8 for the trigger, opens the app's launcher activity and
 * returns true only if it was started.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;

import com.special.assistant.config.CloudConfig;
import com.special.connector.assistant.AssistantScene;

// Scene task 8: opens the app when the cloud allows it for this trigger.
public class AppLaunchTask extends AssistantScene {

    @Override
    public boolean show(Context context, int triggerMode) {
        if (!CloudConfig.isTypeAllowed(getAdPosition(), "", triggerMode)) {
            return false;
        }
        // Null when the package declares no launcher activity, and in that case the scene declines
        // the trigger.
        Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (main == null) {
            return false;
        }
        context.startActivity(main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    @Override
    public int getAdPosition() {
        return 8;
    }
}
