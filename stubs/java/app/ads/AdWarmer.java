// Part of the ad-layer stand-in (the app's wrapper over a closed ad SDK, not in the sources): the SDK was started
// early on some ROMs; the stand-in loads everything on demand and has nothing to start.
package app.ads;

public class AdWarmer {
    public static void warmUp() {
    }
}
