// Stand-in for the iWangDing speed-test SDK entry point (vendor AAR, not on Maven Central).
// Only the called member: initialize takes the app's credentials and returns; there is no SDK to set up here.
package com.iwangding.basis;

import android.content.Context;

public class IWangDing {
    public static void initialize(Context ctx, String appId, String appKey, String devId) {
    }
}
