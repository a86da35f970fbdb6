package app.splash;

import android.util.Log;

// Notes that an ad was put on screen.
public class AdExposureReporter {
    private static int exposureCount;

    public void report() {
        exposureCount++;
        Log.i("AdExposureReporter", "ad exposure " + exposureCount);
    }
}
