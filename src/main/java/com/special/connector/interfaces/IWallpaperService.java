/*
 * ARouter wallpaper module: initialize it, check availability, then apply a wallpaper with a
 * context.
 */
package com.special.connector.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IWallpaperService extends IProvider {
    void init();

    boolean isAvailable();

    void applyWallpaper(Context context);
}
