/*
 * Reports whether the app may draw over other apps, and asks the permanent service to refresh.
 */
package com.special.ov;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.special.base.service.PermanentService;

/**
 * 悬浮窗(显示在其他应用上层)权限: 是否已授权; 授权后由常驻服务展示应用外的场景
 */
public class OverlayHelper {

    public static boolean canDrawOverlays(Context context) {
        // Below API 23 (M) this permission is granted at install, so the answer is true without
        // asking Settings.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void startOverlay() {
        PermanentService.refresh();
    }
}
