/*
 * Application-wide key-value settings, kept through BaseStore in the SharedPreferences file named
 * after this class. Each getter reads one key with a fixed default, and each setter writes that
 * key with apply, so a read right after a write on the same thread already sees the new value.
 * Keys are plain string literals, so a getter and a setter pair up only when their literals match,
 * as launch_state does: getLaunchType reads it and setLaunchState writes it.
 */
package com.special.common.prefs;

/**
 * 应用级数据存储.
 */
public class AppPrefs extends BaseStore {

    /**
     * Single shared instance; because the file name comes from the class name, any other AppPrefs
     * instance would read and write the same file.
     */
    private static final AppPrefs instance = new AppPrefs();

    public static AppPrefs getInstance() {
        return instance;
    }

    public boolean isCommerceAllowed() {
        // Defaults to true, so commerce counts as allowed until false is stored.
        return getBoolean("commerce_allowed", true);
    }

    public long getCommercePreloadTime() {
        // Returns 0 when no preload time has been stored.
        return getLong("commerce_preload_time", 0L);
    }

    public boolean isPrivacyAgreed() {
        return getBoolean("privacy_agreed", false);
    }

    public void setPrivacyAgreed(boolean agreed) {
        putBoolean("privacy_agreed", agreed);
    }

    /**
     * 0 means no first launch time has been recorded yet.
     */
    public long getFirstLaunchTime() {
        return getLong("first_launch_time", 0L);
    }

    public void setFirstLaunchTime(long time) {
        putLong("first_launch_time", time);
    }

    public void setLastLaunchTime(long time) {
        putLong("last_launch_time", time);
    }

    public void setHomeLaunched(boolean launched) {
        putBoolean("home_launched", launched);
    }

    /**
     * These are two separate edits, each applied on its own, so state and value are not written as
     * one transaction.
     */
    public void saveHomeState(int state, int value) {
        putInt("home_state", state);
        putInt("home_state_value", value);
    }

    public boolean isFirstLaunchHandled() {
        return getBoolean("first_launch_handled", false);
    }

    public void setLastState(int state) {
        putInt("last_state", state);
    }

    public boolean hasPendingWallpaper() {
        return getBoolean("pending_wallpaper", false);
    }

    public void clearPendingWallpaper() {
        putBoolean("pending_wallpaper", false);
    }

    public boolean isWallpaperEnabled() {
        return getBoolean("wallpaper_enabled", false);
    }

    public void setWallpaperEnabled(boolean enabled) {
        putBoolean("wallpaper_enabled", enabled);
    }

    public boolean isWallpaperGuideEnabled() {
        // Defaults to true, unlike wallpaper_enabled, which defaults to false.
        return getBoolean("wallpaper_guide_enabled", true);
    }

    public void setWallpaperGuideShown(boolean shown) {
        putBoolean("wallpaper_guide_shown", shown);
    }

    public int getWallpaperGuideShowCount() {
        return getInt("wallpaper_guide_count", 0);
    }

    public void setWallpaperGuideShowCount(int count) {
        putInt("wallpaper_guide_count", count);
    }

    public boolean isOverlayGuidePending() {
        return getBoolean("overlay_guide_pending", false);
    }

    public void clearOverlayGuidePending() {
        putBoolean("overlay_guide_pending", false);
    }

    public long getLastCleanTime() {
        return getLong("last_clean_time", 0L);
    }

    public void setLastCleanTime(long time) {
        putLong("last_clean_time", time);
    }

    public long getLastScanTime() {
        return getLong("last_scan_time", 0L);
    }

    public int getRedDotCount() {
        return getInt("red_dot_count", 0);
    }

    public int getVirusRiskCount() {
        return getInt("virus_risk_count", 0);
    }

    public void commitVirusRedDot() {
        // Stores the current wall-clock time in milliseconds, not a count.
        putLong("virus_red_dot_time", System.currentTimeMillis());
    }

    public void setNetMeasureClickTime(long time) {
        putLong("net_measure_click_time", time);
    }

    public void saveCity(String city) {
        putString("city", city);
    }

    public void setConfigReady(boolean ready) {
        putBoolean("config_ready", ready);
    }

    public long getSwitchTime() {
        return getLong("switch_time", 0L);
    }

    public int getLaunchType() {
        // Reads the launch_state key that setLaunchState writes, and returns 0 when it is unset.
        return getInt("launch_state", 0);
    }

    public void setLaunchState(int state) {
        putInt("launch_state", state);
    }

    public int getPrefetchCount() {
        return getInt("prefetch_count", 0);
    }

    public boolean isBlocked() {
        return getBoolean("blocked", false);
    }

    public boolean isSwitchOn() {
        // Defaults to true when nothing is stored.
        return getBoolean("switch_on", true);
    }
}
