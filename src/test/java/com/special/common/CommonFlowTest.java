package com.special.common;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.special.common.flow.FlowHelper;
import com.special.common.policy.AdPolicy;
import com.special.common.prefs.AppPrefs;
import com.special.common.wallpaper.LiveWallpaperService;
import com.special.common.wallpaper.WallpaperHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonFlowTest {

    @Test
    public void wallpaperPreviewResultEnablesWallpaper() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperHelper helper = new WallpaperHelper();
        helper.setWallpaper(activity, null, (byte) 1);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.getAction());
        ComponentName target = started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(LiveWallpaperService.class.getName(), target.getClassName());
        assertFalse(AppPrefs.getInstance().isWallpaperEnabled());
        helper.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        assertFalse(AppPrefs.getInstance().isWallpaperEnabled());
        helper.onActivityResult(started.requestCode, Activity.RESULT_OK, null);
        assertTrue(AppPrefs.getInstance().isWallpaperEnabled());
        assertFalse(LiveWallpaperService.isRunning(activity));
    }

    @Test
    public void backFromLoneFlowScreenOpensTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(FlowHelper.handleBack(7, activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsWaitWhileScreenIsOff() {
        assertTrue(AdPolicy.isEnabled());
        PowerManager manager = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        shadowOf(manager).setIsInteractive(false);
        assertFalse(AdPolicy.isEnabled());
    }
}
