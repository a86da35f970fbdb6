/*
 * Checks two gates before assistant content appears. One is a cooldown scene task that may only
 * show for allowed triggers; the other is an ad-request check that needs both enough time since
 * the recorded request and a non-zero scene.
 */
package app.splash;

import com.special.assistant.ads.AdLoadController;
import com.special.assistant.config.AssistantPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SceneGatingTest {

    @Test
    public void cooldownSceneNeedsAnAllowedTrigger() {
        // the allowed-trigger list of position 4 comes from the cloud; without one the trampoline is not started
        assertFalse(OutSceneTaskFactory.createTask(3).show(RuntimeEnvironment.getApplication(), 1));
        // The refusal leaves no started activity behind.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void adRequestWaitsForTheIntervalAndAScene() {
        // One minute (60000 ms) after the recorded time is too soon, while eleven minutes (660000
        // ms) is enough. So the required gap is more than one minute and at most eleven.
        AssistantPrefs.getInstance().setRecordTime(System.currentTimeMillis() - 60000);
        assertFalse(AdLoadController.isRequestAllowed(1));
        AssistantPrefs.getInstance().setRecordTime(System.currentTimeMillis() - 11 * 60000);
        assertTrue(AdLoadController.isRequestAllowed(1));
        // Scene 0 is refused even after the interval has passed.
        assertFalse(AdLoadController.isRequestAllowed(0));
    }
}
