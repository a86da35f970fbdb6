/*
 * ARouter service for app configuration: app name, version and page titles for a given context,
 * plus a callback after a wallpaper attempt that says whether it succeeded.
 */
package com.special.connector.app;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAppCfgProvider extends IProvider {
    String getAppName(Context context);

    String getAppVersion(Context context);

    String getMainTitle(Context context);

    String getPermissionGuideTitle(Activity activity);

    void onWallpaperSet(Activity activity, boolean success);
}
