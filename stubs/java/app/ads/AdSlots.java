// Part of the ad-layer stand-in (the app's wrapper over a closed ad SDK, not in the sources): the ad slot ids.
// The real ids came from the ad back end; these are the stand-in's own distinct names, any of which loads the
// placeholder ad.
package app.ads;

public class AdSlots {
    public static class AdPositions {
        // the 14 slots whose cached ads may stand in for one another (index 5 is AppStrings.nativeSplashSlotId())
        public static final String resultPosition = "slot_result";
        public static final String exitPosition = "slot_exit";
        public static final String unlockPosition = "slot_unlock";
        public static final String chargePosition = "slot_charge";
        public static final String homePosition = "slot_home";
        public static final String notifyPosition = "slot_notify";
        public static final String boostPosition = "slot_boost";
        public static final String coolPosition = "slot_cool";
        public static final String batteryPosition = "slot_battery";
        public static final String wifiPosition = "slot_wifi";
        public static final String videoPosition = "slot_video";

        public static String cleanFailPosition() {
            return "slot_clean_fail";
        }

        public static String cleanResultPosition() {
            return "slot_clean_result";
        }

        public static final String LOCK_SCREEN = "slot_lock_screen";
        public static final String CHARGING_SCREEN = "slot_charging_screen";
        public static final String SCREEN_SAVER = "slot_screen_saver";
        public static final String UNLOCK_SCREEN = "slot_unlock_screen";

        public static final String PRIMARY = "slot_assistant_primary";
        public static final String SECONDARY = "slot_assistant_secondary";

        public static final String PLACEMENT_B = "slot_install_b";
        public static final String PLACEMENT_C = "slot_install_c";
        public static final String PLACEMENT_D = "slot_install_d";
        public static final String PLACEMENT_E = "slot_install_e";
        public static final String PLACEMENT_F = "slot_install_f";

        public static String getPrimaryPlacement() {
            return "slot_install_primary";
        }

        public static String getAlternatePlacement() {
            return "slot_install_alternate";
        }

        public static final String FLOATING_AD = "slot_floating";
        public static final String POSITION_KEY = StringResolver.decode("");

        public static String defaultPosition() {
            return "slot_prefetch";
        }

        public static String getPictureRecoveryAdId() {
            return "slot_picture_recovery";
        }

        public static String getHomeFullScreenPosid() {
            return "slot_home_full_screen";
        }

        public static String gmSplashSlot() {
            return "slot_gm_splash";
        }
    }
}
