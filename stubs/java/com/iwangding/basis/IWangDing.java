// Stand-in for the iWangDing speed-test SDK entry point (vendor AAR, not on Maven Central).
// Only the called member: initialize checks the credentials.
package com.iwangding.basis;

import android.content.Context;
import android.text.TextUtils;

public class IWangDing {
    public static void initialize(Context ctx, String appId, String appKey, String devId) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("app id and key are required");
        }
    }
}
