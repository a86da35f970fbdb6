/*
 * Supplies app info from the package manager and stores the wallpaper result. The titles all reuse
 * the app label.
 */
package com.special.home.provider;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.special.common.prefs.AppPrefs;
import com.special.connector.app.IAppCfgProvider;

public class AppCfgProvider implements IAppCfgProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    @Override
    public String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty version string, not an exception.
            return "";
        }
    }

    @Override
    public String getMainTitle(Context context) {
        return getAppName(context);
    }

    @Override
    public String getPermissionGuideTitle(Activity activity) {
        return getAppName(activity);
    }

    @Override
    public void onWallpaperSet(Activity activity, boolean success) {
        // The stored flag follows each result, so a failed attempt turns it off.
        AppPrefs.getInstance().setWallpaperEnabled(success);
    }
}
