// Stand-in for an outside settings SDK (external.sdk.settings.reader, not served anywhere): it reads the device's
// setting code for the device-info report; without the SDK's server data there is no code, so it answers 0
// (DeviceInfoReport then uses its own default).
package external.sdk.settings.reader;

import android.content.Context;

public class SettingsReader {
    public static int readSetting(Context context) {
        return 0;
    }
}
