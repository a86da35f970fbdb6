/*
 * Keeps at most one guide TextView at a time, in a static field. request removes any earlier
 * guide, pins a new one to the bottom of the activity's content frame, and opens the app's system
 * details settings so the result comes back under requestCode. dismissGuide removes the guide if
 * it is attached and clears the field in either case.
 */
package com.special.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.special.home.R;

/**
 * 权限引导: 打开本应用的系统设置页让用户授权, 并在页面上留一条引导提示, 返回键或授权后关闭
 */
public class PermissionHelper {

    private static TextView guideView;

    public static void request(Activity activity, int requestCode) {
        // Removing the old guide first keeps two guides from stacking when request is called
        // twice.
        dismissGuide(activity);
        TextView guide = new TextView(activity);
        guide.setText(R.string.permission_guide_text);
        // White text on black at alpha 0xCC.
        guide.setTextColor(0xFFFFFFFF);
        guide.setBackgroundColor(0xCC000000);
        guide.setGravity(Gravity.CENTER);
        guide.setPadding(24, 24, 24, 24);
        // Full width and content height, pinned to the bottom of the content FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(guide, params);
        guideView = guide;
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())), requestCode);
    }

    public static boolean isGuideShowing() {
        // False when no guide exists or when something else has already detached it.
        return guideView != null && guideView.getParent() != null;
    }

    public static void dismissGuide(Activity activity) {
        if (isGuideShowing()) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
        guideView = null;
    }
}
