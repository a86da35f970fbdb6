/*
 * Live wallpaper whose engines each fill their surface with one solid color. An engine joins a
 * shared static set when its surface is created and leaves it when the surface is destroyed. That
 * set lets isRunning look for a non-preview engine and lets startWallpaper redraw every engine.
 */
package com.special.common.wallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 应用的动态壁纸: 每个引擎画一张纯色壁纸.
 */
public class LiveWallpaperService extends WallpaperService {

    /**
     * A copy-on-write set lets the static helpers iterate while system callbacks add or remove
     * engines, without concurrent-modification errors.
     */
    private static final Set<WallpaperEngine> engines = new CopyOnWriteArraySet<>();

    /**
     * @return 本应用的动态壁纸正在作为桌面壁纸运行(不算预览)
     */
    public static boolean isRunning(Context context) {
        for (WallpaperEngine engine : engines) {
            if (!engine.isPreview()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 让正在运行的壁纸重新绘制.
     */
    public static void startWallpaper(byte source) {
        for (WallpaperEngine engine : engines) {
            engine.draw();
        }
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    private class WallpaperEngine extends Engine {

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // The engine is tracked from surface creation to surface destruction, the span in
            // which draw can lock a canvas.
            engines.add(this);
            draw();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            engines.remove(this);
            super.onSurfaceDestroyed(holder);
        }

        void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null when the surface cannot be drawn on, and then nothing is
            // drawn.
            if (canvas != null) {
                canvas.drawColor(Color.rgb(0x1E, 0x88, 0xE5));
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
