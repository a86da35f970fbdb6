// Stand-in for the iWangDing speed-test SDK helper (vendor AAR, not on Maven Central): the device id.
package com.iwangding.basis.util;

import android.content.Context;
import android.provider.Settings;

public class BuildUtil {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
