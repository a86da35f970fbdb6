/*
 * Checks FullVideoAdLoader's callback order. Without an activity a load fails with error 10015;
 * with one it reports a non-null ad and then that it is cached. Each callback appends a line to
 * events, so the assertions compare the whole sequence and would catch extra or reordered calls.
 */
package app.ads.fullvideo;

import android.app.Activity;
import android.os.Looper;

import app.ads.listener.FullVideoListener;
import app.splash.FullVideoAdWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FullVideoAdLoaderTest {
    private final List<String> events = new ArrayList<>();

    private final FullVideoListener listener = new FullVideoListener() {
        @Override
        public void onError(int code, String message) {
            events.add("error " + code);
        }

        @Override
        public void onLoaded(FullVideoAdWrapper ad) {
            // Separates a null ad from a real one, so a loaded callback carrying null fails the
            // assertion.
            events.add(ad != null ? "loaded" : "loaded null");
        }

        @Override
        public void onCached(FullVideoAdWrapper ad) {
            events.add("cached");
        }
    };

    @Test
    public void loadNeedsAnActivity() {
        new FullVideoAdLoader("media", "slot").load(true, 6, listener);
        // Runs anything posted to the main looper, so callbacks delivered later still land in
        // events before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("error 10015"), events);
    }

    @Test
    public void loadWithActivityHandsOverTheAdThenCached() {
        FullVideoAdLoader loader = new FullVideoAdLoader("media", "slot");
        // The activity is created and set up first, then handed to the loader wrapped in a
        // WeakReference.
        loader.setActivity(new WeakReference<Activity>(Robolectric.buildActivity(Activity.class).setup().get()));
        loader.load(true, 6, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "cached"), events);
    }
}
