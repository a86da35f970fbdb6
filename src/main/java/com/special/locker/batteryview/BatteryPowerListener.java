/*
 * Callbacks for battery level in percent and for charger plug and unplug changes.
 */
package com.special.locker.batteryview;

public interface BatteryPowerListener {
    void onLevelChanged(int level);

    void onPowerDisconnected();

    void onPowerConnected();
}
