/*
 * Reads the active network type and a channel code from the manifest meta-data; getChannelTag
 * renders the code in hex and isChannelValid checks it against the application context.
 */
package com.special.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.special.base.application.BaseApplication;

public final class ChannelUtils {

    /** The active network's ConnectivityManager type, -1 when there is none. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled like no active network and also gives -1.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    /** The distribution channel, from the application's "channel" meta-data (0 when the build names none). */
    public static int getChannelCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt gives 0 both when the key is missing and when its value is not stored
            // as an integer.
            return info.metaData == null ? 0 : info.metaData.getInt("channel");
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getChannelTag(Context context) {
        // Hex without padding: 255 gives ff, and a negative code gives eight digits, -1 being
        // ffffffff.
        return Integer.toHexString(getChannelCode(context));
    }

    public static boolean isChannelValid() {
        // Uses the application context so callers need none; a code of 0 counts as no channel.
        return getChannelCode(BaseApplication.getContext()) != 0;
    }
}
