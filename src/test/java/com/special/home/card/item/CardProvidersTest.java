/*
 * Checks that each home card's onClick does its work. Boost kills other processes and records a
 * boost time, clean deletes cache files, and the net, wallpaper and weather cards start their
 * pages. Each test uses a fresh Activity from setUp and reads the results through Robolectric
 * shadows.
 */
package com.special.home.card.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.iwangding.ssmp_ext_view.WDSsmpActivity;
import com.special.connector.boost.IBoostProvider;
import com.special.home.card.ui.WeatherDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** Each card's click reaches its provider's work. */
@RunWith(RobolectricTestRunner.class)
public class CardProvidersTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A fresh plain Activity for each test, so intents started in one test do not reach the
        // next.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void boostCardKillsOtherProcessesAndKeepsTheTime() {
        ShadowActivityManager am = shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
        // One running process of another package, pid 42, for the card to act on.
        am.setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.other", 42, new String[]{"com.other"})));
        // The view argument is null, so the card must work without it.
        new BoostCard(activity).onClick(activity, null);
        // getBackgroundPackage reports the package last passed to killBackgroundProcesses.
        assertEquals("com.other", am.getBackgroundPackage());
        // The boost time is read back through the IBoostProvider that ARouter finds.
        assertTrue(ARouter.getInstance().navigation(IBoostProvider.class).getLastBoostTime() > 0);
    }

    @Test
    public void cleanCardDeletesWhatItCounted() throws Exception {
        // A 100-byte file in the cache directory. Nothing is idled, so the click deletes it before
        // returning.
        File junk = new File(activity.getCacheDir(), "junk.tmp");
        FileOutputStream out = new FileOutputStream(junk);
        out.write(new byte[100]);
        out.close();
        new CleanCard(activity).onClick(activity, null);
        assertFalse(junk.exists());
    }

    @Test
    public void netMeasureCardOpensTheSpeedTest() {
        new NetMeasureCard(activity).onClick(activity, null);
        assertEquals(WDSsmpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wallpaperCardOpensTheLiveWallpaperChooser() {
        // Makes the device report live wallpaper support before the card is clicked.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, true);
        new WallpaperCard(activity).onClick(activity, null);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void weatherCardOpensTheDetailPage() {
        // WeatherCard takes no Context. Its page is started for a result, so it is read with
        // getNextStartedActivityForResult.
        new WeatherCard().onClick(activity, null);
        assertEquals(WeatherDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
