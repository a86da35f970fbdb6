/*
 * Forwards app-name, app-version and clean requests to service providers that ARouter looks up by
 * interface on first use. Each provider is cached in an instance field of the shared
 * ProviderGateway instance, so later calls reuse it.
 */
package com.special.splash.proxy;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.connector.app.IAppCfgProvider;
import com.special.connector.clean.ICleanProvider;
import com.special.splash.Strings;
import com.special.utils.SingletonHolder;

public class ProviderGateway {

    // Lazily created singleton instance
    private static final SingletonHolder<ProviderGateway> holder
        = new SingletonHolder<ProviderGateway>() {
        protected ProviderGateway createInstance() {
            return new ProviderGateway();
        }

        // Delegates to createInstance(), so the instance the holder supplies is a plain new
        // ProviderGateway with both provider fields null.
        @Override
        protected ProviderGateway create() {
            return createInstance();
        }
    };

    public static ProviderGateway getInstance () {
        return holder.get();
    }

    /**
     * Shared by getAppName and getAppVersion: whichever runs first performs the ARouter lookup and
     * the other reuses the cached provider.
     */
    IAppCfgProvider appCfgProvider;
    ICleanProvider cleanProvider;

    public String getAppName (Context context) {
        if (appCfgProvider == null) {
            appCfgProvider = ARouter.getInstance().navigation(IAppCfgProvider.class);
        }
        return appCfgProvider.getAppName(context);
    }

    public String getAppVersion (Context context) {
        if (appCfgProvider == null) {
            appCfgProvider = ARouter.getInstance().navigation(IAppCfgProvider.class);
        }
        return appCfgProvider.getAppVersion(context);
    }

    /**
     * The clean provider receives the context from BaseApplication.getContext(), not a
     * caller-supplied one.
     */
    public void clean (byte type, byte mode) {
        if (cleanProvider == null) {
            cleanProvider = ARouter.getInstance().navigation(ICleanProvider.class);
        }
        cleanProvider.clean(BaseApplication.getContext());
    }
}
