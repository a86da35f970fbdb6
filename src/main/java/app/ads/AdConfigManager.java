/*
 * Eagerly created singleton whose initConfig acts only on devices DeviceRomChecker flags, marking
 * shared config ready and then starting ad warm-up.
 */
package app.ads;

import com.special.common.device.DeviceRomChecker;
import com.special.common.prefs.AppPrefs;

public class AdConfigManager {
    private static AdConfigManager instance = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return instance;
    }

    public void initConfig() {
        if (DeviceRomChecker.isCustomRom()) {
            AppPrefs.getInstance().setConfigReady(true);
            AdWarmer.warmUp();
        }
    }
}
