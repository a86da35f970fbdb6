/*
 * Stand-in for the cloud-config SDK's reader (com.ijinshan.cloudconfig, not served). There is no config server here,
 * so each getter returns the caller's default.
 */
package com.ijinshan.cloudconfig.deepcloudconfig;

public final class CloudConfigValues {

    public static boolean getBooleanValue(int function, String section, String key, boolean def) {
        return def;
    }

    public static int getIntValue(int function, String section, String key, int def) {
        return def;
    }

    public static float getFloatValue(int function, String section, String key, float def) {
        return def;
    }

    public static String getStringValue(int function, String section, String key, String def) {
        return def;
    }
}
