/*
 * Checks how AdController toggles its container view while an ad loads. The container shows as
 * soon as load is called and hides once the main looper delivers the outcome, whether the ad
 * arrived or failed. A second load after the first one has finished shows it again.
 * AdLoader.failLoads is a static switch that the failure test sets and tearDown resets.
 */
package com.special.picturerecovery.ad;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import app.ads.AdLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    @After
    public void tearDown() {
        // Reset after every test so a forced failure cannot leak into the next one.
        AdLoader.failLoads = false;
    }

    @Test
    public void containerShowsWhileLoadingAndHidesOnceTheAdIsOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View container = new View(activity);
        // Starting from GONE shows that load itself makes the container visible.
        container.setVisibility(View.GONE);
        new AdController(container).load(activity);
        assertEquals(View.VISIBLE, container.getVisibility());
        // Running the tasks posted to the main looper delivers the load result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void failedLoadHidesTheContainer() {
        AdLoader.failLoads = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View container = new View(activity);
        new AdController(container).load(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void loadsAgainAfterAFinishedLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View container = new View(activity);
        AdController controller = new AdController(container);
        controller.load(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The first load has completed here, so this second load must not be treated as one still
        // running.
        controller.load(activity);
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
