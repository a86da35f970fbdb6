package app.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Offers the install (2), uninstall (1) and update (3) popup when another app is added, removed or replaced.
public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            InstallAssistantActivity.launchAssistant(context, packageName, 3);
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
            InstallAssistantActivity.launchAssistant(context, packageName, 2);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
            InstallAssistantActivity.launchAssistant(context, packageName, 1);
        }
    }
}
