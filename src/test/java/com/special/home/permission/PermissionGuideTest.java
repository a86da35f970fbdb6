/*
 * Checks PermissionGuideLauncher.shouldLaunch against the permissions granted to a plain
 * Robolectric activity's application, calling it with the same second argument, 2, before and
 * after a grant.
 */
package com.special.home.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide is launched only while one of its permissions is missing. */
@RunWith(RobolectricTestRunner.class)
public class PermissionGuideTest {

    @Test
    public void launchesOnlyWhileAPermissionIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing has been granted yet in a fresh Robolectric application, so the launcher is
        // expected to want to launch.
        assertTrue(PermissionGuideLauncher.getInstance().shouldLaunch(activity, 2));
        // the two permission names are hidden strings, so both are ""
        shadowOf(activity.getApplication()).grantPermissions("");
        assertFalse(PermissionGuideLauncher.getInstance().shouldLaunch(activity, 2));
    }
}
