/*
 * Starts the live wallpaper when WallpaperHelper enables it for the trigger, and claims the
 * trigger only in that case.
 */
package app.splash;

import android.content.Context;

import com.special.common.wallpaper.LiveWallpaperService;
import com.special.common.wallpaper.WallpaperHelper;
import com.special.connector.assistant.IOutSceneShowTask;

// Scene task 7: starts the live wallpaper when it is enabled for this trigger.
public class WallpaperCheckTask implements IOutSceneShowTask {

    @Override
    public boolean show(Context context, int triggerMode) {
        // The trigger is narrowed to a byte, so codes outside -128..127 wrap; for example, 300
        // becomes 44.
        if (!new WallpaperHelper().isEnabled((byte) triggerMode)) {
            return false;
        }
        LiveWallpaperService.startWallpaper((byte) triggerMode);
        return true;
    }

    @Override
    public void init(Context context) {
    }
}
