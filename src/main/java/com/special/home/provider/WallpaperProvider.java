/*
 * Sets up the wallpaper guide once and opens the system live wallpaper picker set to
 * LiveWallpaperService.
 */
package com.special.home.provider;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.special.base.application.BaseApplication;
import com.special.common.wallpaper.LiveWallpaperService;
import com.special.connector.interfaces.IWallpaperService;
import com.special.home.wallpaper.WallpaperGuide;

public class WallpaperProvider implements IWallpaperService {
    /**
     * Guards the no-argument init so WallpaperGuide is set up only once.
     */
    private boolean started;

    @Override
    public void init(Context context) {
    }

    @Override
    public void init() {
        if (!started) {
            started = true;
            // Casts the base context to Application, so that context must be the Application.
            WallpaperGuide.getInstance().init((Application) BaseApplication.getContext());
        }
    }

    /**
     * Reports whether the device supports live wallpapers at all.
     */
    @Override
    public boolean isAvailable() {
        return BaseApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
    }

    @Override
    public void applyWallpaper(Context context) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, LiveWallpaperService.class));
        // Starting an activity from a non-Activity context needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
