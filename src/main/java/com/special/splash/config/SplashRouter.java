/*
 * Maps a label string to a navigation target. Two labels open ARouter routes with a count extra of
 * 50. Three labels fetch a provider service from ARouter and call its launch method with 50. The
 * key fields are the decoded labels that are compared.
 */
package com.special.splash.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.boost.IBoostProvider;
import com.special.connector.cpu.ICpuPovider;
import com.special.connector.security.ISecurityPovider;
import com.special.splash.Strings;

public class SplashRouter {

    public static final String keyLabel = Strings.decode(
            "");
    public static final String keyDefault = Strings.decode(
            "");
    public static final String keyBoost = Strings.decode(
            "");
    public static final String keyCpu = Strings.decode(
            "");
    public static final String keySecurity = Strings.decode(
            "");
    public static final String keyRoute = Strings.decode(
            "");
    public static final String keyCount = Strings.decode(
            "");

    /**
     * 调度.
     * @param context   上下文
     * @param label     指令
     * @return  指令为空时返回false，否则返回true
     */
    public static boolean dispatch(Context context, String label) {
        // A null or empty label is the only case reported as false.
        if (TextUtils.isEmpty(label)) {
            return false;
        }
        // Labels are tested in order with exact, case-sensitive equals.
        if (label.equals(keyDefault)) {
            ARouter.getInstance().build(Strings.decode(""))
                    .withInt(keyCount, 50)
                    .navigation();
        } else if (label.equals(keyBoost)) {
            IBoostProvider boostProvider
                    = ARouter.getInstance().navigation(IBoostProvider.class);
            // The ARouter lookup may give null; the launch is then skipped without notice.
            if(boostProvider != null) {
                boostProvider.launch(
                        context, 50);
            }
        } else if (label.equals(keyCpu)) {
            ICpuPovider cpuProvider
                    = ARouter.getInstance().navigation(ICpuPovider.class);
            if(cpuProvider != null) {
                cpuProvider.launch(
                        context, 50);
            }
        } else if (label.equals(keySecurity)) {
            ISecurityPovider securityProvider
                    = ARouter.getInstance().navigation(ISecurityPovider.class);
            if (securityProvider != null) {
                securityProvider.launch(
                        context, 50);
            }
        } else if (label.equals(keyRoute)) {
            ARouter.getInstance().build(Strings.decode(""))
                    .withInt(keyCount, 50)
                    .navigation();
        }
        // True even when the label matched none of the keys or no provider was found, so callers
        // only learn that the label was non-empty.
        return true;
    }


}
