/*
 * Drives the assistant screens end to end. Each test triggers a launch helper, pops the intent it
 * started, builds the activity from that intent and inspects its views. Time is advanced on the
 * main looper with idle, so delayed launches, countdowns and ad inserts can run. Network state,
 * prefs and broadcasts are set on the shared application before each step that depends on them.
 */
package app.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.ad.data.source.provider.model.NativeAdWrapper;
import com.special.assistant.R;
import com.special.assistant.config.AssistantPrefs;
import com.special.assistant.widget.WifiSceneView;
import com.special.connector.assistant.AssistantCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistantScreensTest {
    /**
     * One application per test instance; all launches and started-activity checks go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock by whole seconds, running everything that falls due in that
     * span.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Depth-first pre-order search. It checks root first and returns the first view of the given
     * type, or null when the tree has none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void wifiSceneOpensWithAdAboveNews() {
        // A one-element array, so the anonymous callback can set it from inside.
        final boolean[] ready = {false};
        boolean launched = AssistantActivity.launch(app, new NativeAdWrapper("slot_test"), 4, new AssistantCallback() {
            @Override
            public void onReady(Object data) {
                ready[0] = true;
            }

            @Override
            public void onFinished(android.content.Context context, int triggerMode, int scene) {
            }
        }, 0);
        // launch returns true when it accepts the request; whether the activity actually started
        // is checked after idling.
        assertTrue(launched);
        idle(1);
        // getNextStartedActivity pops the intent, so each started activity can be read only once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AssistantActivity.class.getName(), intent.getComponent().getClassName());

        // setup drives create, start and resume, and ready is checked only after it.
        ActivityController<AssistantActivity> controller = Robolectric.buildActivity(AssistantActivity.class, intent).setup();
        Activity activity = controller.get();
        assertTrue(ready[0]);
        WifiSceneView wifi = find(activity.getWindow().getDecorView(), WifiSceneView.class);
        assertNotNull(wifi);
        // The wifi scene must show its layout_wifi part, and the news list must hold exactly one
        // child.
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.layout_wifi).getVisibility());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.assistant_new_list)).getChildCount());
        // Ends the activity's lifecycle before the test returns.
        controller.destroy();
    }

    @Test
    public void installPopupWaitsForNetworkThenCountsDownAboveItsAd() {
        // started as launchAssistant starts it; its two extra keys are hidden (both ""), so the popup's kind is lost
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network is kept so it can be restored after the offline attempt.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the launch below is refused, and nothing starts even after a
        // second.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        InstallAssistantActivity.launchAssistant(app, app.getPackageName(), 2);
        idle(1);
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        InstallAssistantActivity.launchAssistant(app, app.getPackageName(), 2);
        idle(1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<InstallAssistantActivity> controller = Robolectric.buildActivity(InstallAssistantActivity.class, intent).setup();
        // One more second lets the popup's countdown and ad advance. By then the button text is
        // the format string filled with 3, the popup is still open, and the ad container holds one
        // child.
        idle(1);
        Activity popup = controller.get();
        assertFalse(popup.isFinishing());
        assertEquals(app.getString(R.string.assistant_install_btn, 3),
                ((TextView) popup.findViewById(R.id.assistant_install_btn)).getText().toString());
        assertEquals(1, ((ViewGroup) popup.findViewById(R.id.ad_content)).getChildCount());
        controller.destroy();
    }

    @Test
    public void replaceInstallPopupWaitsItsCooldownDays() {
        // the cooldown since the last replace-install popup is a count of days (5 unless the cloud says otherwise)
        AssistantPrefs.getInstance().setLastResetTime(System.currentTimeMillis() - 10 * 60000L);
        // 10 * 60000 ms puts the last popup 10 minutes ago, inside the cooldown, so nothing
        // starts.
        InstallAssistantActivity.launchAssistant(app, app.getPackageName(), 3);
        idle(1);
        assertNull(shadowOf(app).getNextStartedActivity());

        // 6 * 24 * 3600000 ms is 518400000 ms, or 6 days ago, past the default cooldown, so this
        // launch starts the popup.
        AssistantPrefs.getInstance().setLastResetTime(System.currentTimeMillis() - 6 * 24 * 3600000L);
        InstallAssistantActivity.launchAssistant(app, app.getPackageName(), 3);
        idle(1);
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failResultCountsDownBeforeClose() {
        // The four extra keys are hidden (all ""), so the page reads the last extra written as its task type.
        FailResultActivity.start(app, 103, (byte) 2, 9, 5);
        // The intent is read without idling, so the start happens synchronously.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(FailResultActivity.class, intent).setup().get();
        TextView close = activity.findViewById(R.id.result_close);
        // No time has been advanced, so the close button still shows its first count of 3 and the
        // title uses clean_fail_title_def.
        assertEquals("3", close.getText().toString());
        assertEquals(app.getString(R.string.clean_fail_title_def),
                ((TextView) activity.findViewById(R.id.assistant_install_title)).getText().toString());
        // Tapping close while the count runs leaves the page open.
        close.performClick();
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void chargingPageFollowsBattery() {
        Activity activity = Robolectric.buildActivity(ChargingAdActivity.class).setup().get();
        // Sends a sticky broadcast of 57 out of 100 on AC power; after a second the level text
        // begins with 57.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        idle(1);
        assertTrue(((TextView) activity.findViewById(com.special.locker.R.id.tv_battery_level)).getText().toString().startsWith("57"));
        // Unplugging switches the title to pluggin_off_battery_title, and one view sits in the ad
        // container.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle(1);
        assertEquals(app.getString(com.special.locker.R.string.pluggin_off_battery_title),
                ((TextView) activity.findViewById(com.special.locker.R.id.tv_title)).getText().toString());
        assertEquals(1, ((ViewGroup) activity.findViewById(com.special.locker.R.id.fl_ad_container)).getChildCount());
    }

    @Test
    public void splashAdShowsAdThenCloses() {
        Activity activity = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        // After one second the splash container holds one ad view; after ten more seconds, 11 in
        // all, the activity is finishing.
        idle(1);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.splash_third_tt)).getChildCount());
        idle(10);
        assertTrue(activity.isFinishing());
    }
}
