/*
 * Starts the resident service through PermanentService.start and stops it with an explicit intent
 * sent from the application context.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;

import com.special.base.application.BaseApplication;
import com.special.base.service.PermanentService;

// Starts and stops the app's resident service.
public class PermanentServiceTrigger {

    public void startService() {
        PermanentService.start();
    }

    public void stopService() {
        Context context = BaseApplication.getContext();
        context.stopService(new Intent(context, PermanentService.class));
    }
}
