/*
 * Gives requests live values. getString answers only the language key, with the device's current
 * language, and the channel comes from the default scenario. DeviceInfo reads the device id,
 * locale, network, app version and screen size from Android on each call rather than storing them.
 * The session id is made once per AppEnv, so with the single config it stays fixed for the life of
 * the process.
 */
package com.special.news.flags;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.special.base.application.BaseApplication;
import com.special.news.NewsStringDecryptor;
import com.special.news.model.ONewsScenario;

import java.util.Locale;
import java.util.UUID;

/** The news settings and the device and session facts sent with each request. */
public class AppEnv {
    public static final String LANGUAGE = NewsStringDecryptor.decrypt("");
    public static final AppEnv config = new AppEnv();

    private final DeviceInfo deviceInfo = new DeviceInfo();
    private final String sessionId = UUID.randomUUID().toString();

    public String getString(String key) {
        // Any other key, null included, returns null. The language is read at call time, so a
        // locale change shows up at once.
        return LANGUAGE.equals(key) ? Locale.getDefault().getLanguage() : null;
    }

    public String getChannel() {
        return ONewsScenario.defaultScenario().getFormattedCode();
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    // no sign-in in this app: the user is the device
    public String getUserId() {
        // Same value as DeviceInfo.getDeviceId, read through the application context.
        return deviceInfo.getDeviceId(BaseApplication.getContext());
    }

    public String getToken() {
        return "";
    }

    public static class DeviceInfo {
        public String getDeviceId(Context context) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        public String getLocale() {
            return Locale.getDefault().toString();
        }

        public String getNetworkType() {
            ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            // With no active network this returns an empty string, not null.
            return info != null ? info.getTypeName() : "";
        }

        public String getVersionName() {
            Context context = BaseApplication.getContext();
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // Only a missing own package lands here, and the version then reads as empty.
                return "";
            }
        }

        public String getScreenSize(Context context) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Pixel size as width x height, for example 1080x1920.
            return dm.widthPixels + "x" + dm.heightPixels;
        }
    }
}
