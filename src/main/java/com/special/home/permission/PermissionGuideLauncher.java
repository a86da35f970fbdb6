/*
 * Single shared entry point that builds a new PermissionGuide for the page type on every call.
 */
package com.special.home.permission;

import android.app.Activity;
import android.content.Intent;

/**
 * 权限引导入口: 缺少权限时展示对应页面类型的引导
 */
public class PermissionGuideLauncher {
    private static final PermissionGuideLauncher instance = new PermissionGuideLauncher();

    public static PermissionGuideLauncher getInstance() {
        return instance;
    }

    /**
     * Returns the guide's own answer on whether it was shown.
     */
    public boolean shouldLaunch(Activity activity, int pageType) {
        return new PermissionGuide(pageType).showIfPossible(activity);
    }

    public void launch(Activity activity, Intent intent, int pageType, int pendingAction) {
        // pendingAction is passed on as the request code for show.
        new PermissionGuide(pageType).show(activity, pendingAction);
    }
}
