// Part of the ad-layer stand-in (the app's wrapper over a closed ad SDK, not in the sources): the SDK's start/stop
// switch and the scene it serves; the stand-in only keeps them.
package app.ads.sdk.core.state;

public class SdkInitializer {
    public static int currentScene;
    public static boolean started;

    public static void init(boolean start) {
        started = start;
    }
}
