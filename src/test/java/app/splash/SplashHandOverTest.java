/*
 * Checks SplashActivity2's hand-over. With privacy consent stored, it starts HomeActivity exactly
 * once and finishes; without consent, it waits on its privacy layout until the agree button is
 * tapped. Consent lives in the AppPrefs singleton, so each test sets it first.
 */
package app.splash;

import android.content.Intent;
import android.os.Looper;

import com.special.common.prefs.AppPrefs;
import com.special.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashHandOverTest {

    @Test
    public void splashHandsOverToHomeOnce() {
        AppPrefs.getInstance().setPrivacyAgreed(true);
        // Built with a launcher MAIN intent, as when the app is opened from the home screen.
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

        // A back press during the splash does not stop the hand-over: after 30 seconds Home has
        // started.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A second pop finds nothing, so Home was started only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void privacyLayoutWaitsForConsent() {
        AppPrefs.getInstance().setPrivacyAgreed(false);
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        // Thirty seconds pass with nothing started while consent is missing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(com.special.splash.R.id.splash_def_agree).performClick();

        assertTrue(AppPrefs.getInstance().isPrivacyAgreed());
        // Agreeing stores consent and then requests permissions with request code 10.
        assertEquals(10, shadowOf(splash).getLastRequestedPermission().requestCode);
    }
}
