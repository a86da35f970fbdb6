/*
 * Feature-page flow helpers: describe gives the source number as its decimal text, and handleBack
 * starts the package's launch intent and finishes the page, but only when that page is its task's
 * root.
 */
package com.special.common.flow;

import android.app.Activity;
import android.content.Intent;

/**
 * 功能页流程: 来源描述与返回处理.
 */
public class FlowHelper {

    /**
     * @return 来源编号的上报文本
     */
    public static String describe(int from) {
        return String.valueOf(from);
    }

    /**
     * 功能页是任务中唯一的页面时(从外部进入), 返回键打开应用主入口.
     *
     * @return 已处理返回
     */
    public static boolean handleBack(int from, Activity activity) {
        if (!activity.isTaskRoot()) {
            return false;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // Without a launch entry the back press stays unhandled and false is returned.
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        activity.finish();
        return true;
    }
}
