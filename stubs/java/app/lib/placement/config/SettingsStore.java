// Part of the ad-layer stand-in (the app's wrapper over a closed ad SDK, not in the sources): the ad back end could
// move a slot to another id; the stand-in has no back end, so every slot keeps its own id.
package app.lib.placement.config;

public class SettingsStore {
    public static String getSlot(String slot) {
        return slot;
    }
}
