// Part of the ad-layer stand-in (the app's wrapper over a closed ad SDK, not in the sources): splash slot ids.
package ads.sdk;

public class AppStrings {
    public static String splashSlotId() {
        return "slot_splash";
    }

    public static String nativeSplashSlotId() {
        return "slot_native_splash";
    }
}
