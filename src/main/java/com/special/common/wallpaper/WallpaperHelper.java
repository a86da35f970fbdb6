/*
 * Sets this app's live wallpaper: setWallpaper opens the system live-wallpaper chooser with
 * LiveWallpaperService preselected. The calling activity must pass its onActivityResult here, so
 * that an OK result marks the wallpaper enabled in AppPrefs. isEnabled needs both that stored flag
 * and a running non-preview engine.
 */
package com.special.common.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.special.base.application.BaseApplication;
import com.special.common.prefs.AppPrefs;

/**
 * 设置本应用的动态壁纸.
 */
public class WallpaperHelper {

    /**
     * Request code matched in onActivityResult; results that carry any other code are ignored.
     */
    private static final int REQUEST_SET_WALLPAPER = 1201;

    /**
     * 壁纸设置参数.
     */
    public static class Options {
    }

    /**
     * @return 壁纸功能已开启且本应用壁纸正在使用
     */
    public boolean isEnabled(byte source) {
        return AppPrefs.getInstance().isWallpaperEnabled() && LiveWallpaperService.isRunning(BaseApplication.getContext());
    }

    /**
     * 打开系统的动态壁纸预览页, 预选本应用的壁纸.
     */
    public void setWallpaper(Activity activity, Options options, byte source) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, LiveWallpaperService.class));
        activity.startActivityForResult(intent, REQUEST_SET_WALLPAPER);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SET_WALLPAPER && resultCode == Activity.RESULT_OK) {
            AppPrefs.getInstance().setWallpaperEnabled(true);
        }
    }
}
