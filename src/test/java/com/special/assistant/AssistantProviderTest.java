/*
 * Checks the IAssistantProvider found through ARouter. It opens the failure result page directly,
 * and prepareAd shows an interstitial between a task page and its result. Closing the interstitial
 * must finish both the ad page and the task activity passed to prepareAd.
 */
package com.special.assistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.splash.FailResultActivity;
import app.splash.InstallAssistantActivity;
import app.splash.InterstitialAdActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.assistant.IAssistantProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistantProviderTest {

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void providerOpensFailResult() {
        // ARouter resolves the implementation by its interface type.
        IAssistantProvider provider = ARouter.getInstance().navigation(IAssistantProvider.class);
        provider.openFailResult(RuntimeEnvironment.getApplication(), 101);
        // No idle is needed here, so openFailResult starts the page synchronously.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FailResultActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void preparedAdIsShownBetweenTaskAndResult() {
        Activity task = Robolectric.buildActivity(InstallAssistantActivity.class).setup().get();
        ARouter.getInstance().navigation(IAssistantProvider.class).prepareAd(task, 101, 9);
        // The interstitial starts only after time passes; two seconds are enough.
        idle(2);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InterstitialAdActivity.class.getName(), next.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(InterstitialAdActivity.class, next).setup().get();
        // Tapping interstitial_close ends the ad page and also the task page handed to prepareAd.
        ad.findViewById(R.id.interstitial_close).performClick();
        assertTrue(ad.isFinishing());
        assertTrue(task.isFinishing());
    }
}
