package com.special.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.special.common.device.DeviceRomChecker;
import com.special.common.net.NetworkState;
import com.special.network.NetworkStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {

    @Test
    public void adIsBlockedOnlyWithoutNetwork() {
        assertTrue(NetworkStatus.isAvailable());
        assertFalse(NetworkState.isUnavailable() || NetworkState.isLimited());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkStatus.isAvailable());
        assertTrue(NetworkState.isUnavailable());
    }

    @Test
    public void romIsReadFromBuild() {
        assertFalse(DeviceRomChecker.isCustomRom());
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        assertTrue(DeviceRomChecker.isMiui());
        assertFalse(DeviceRomChecker.isEmui());
        assertTrue(DeviceRomChecker.isCustomRom());
    }
}
