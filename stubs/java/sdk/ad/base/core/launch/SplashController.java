// Stand-in for the closed ad SDK's splash controller (not served anywhere): the SDK watched activity stops to show
// its splash on return; the stand-in shows no splash, so a stop needs no bookkeeping.
package sdk.ad.base.core.launch;

import android.app.Activity;

public class SplashController {
    public static void onActivityStop(Activity activity) {
    }
}
