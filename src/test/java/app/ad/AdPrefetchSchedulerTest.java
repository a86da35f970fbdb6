/*
 * Checks that AdPrefetchScheduler refuses to schedule until the stored prefetch count is high
 * enough, then opens a page after its delay and spends the launch state. Both phases share the
 * AppPrefs singleton, so the steps depend on their order.
 */
package app.ad;

import android.app.Application;
import android.os.Looper;

import com.special.common.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdPrefetchSchedulerTest {

    @Test
    public void pageOpensAfterTheDelayOnlyWhenTheRulesHold() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs prefs = AppPrefs.getInstance();
        // Gives the scheduler a non-zero launch state to spend later in the test.
        prefs.setLaunchState(2);
        // too few prefetches yet: nothing is scheduled
        assertFalse(AdPrefetchScheduler.shouldShow());
        AdPrefetchScheduler.schedule((byte) 1);
        // Posted work runs only as the test advances the main looper's clock, so one second is
        // allowed to pass before checking that nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A count of 10 is enough to meet the rule.
        prefs.putInt("prefetch_count", 10);
        assertTrue(AdPrefetchScheduler.shouldShow());
        AdPrefetchScheduler.schedule((byte) 1);
        // Advances exactly the scheduler's delay, so the posted launch comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPrefetchScheduler.getDelayMillis()));
        assertNotNull(shadowOf(app).getNextStartedActivity());
        // the launch state is spent, so the next trigger is refused
        assertEquals(0, prefs.getLaunchType());
        assertFalse(AdPrefetchScheduler.shouldShow());
    }
}
