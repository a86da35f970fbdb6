package com.special.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user agreement row's page opens and loads the page the app config provider names. */
@RunWith(RobolectricTestRunner.class)
public class SplashWebViewActivityTest {

    @Test
    public void agreementPageOpensAndLoads() {
        Application app = RuntimeEnvironment.getApplication();
        SplashWebViewActivity.start(app, 5);
        Intent intent = shadowOf(app).getNextStartedActivity();
        SplashWebViewActivity page = Robolectric.buildActivity(SplashWebViewActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertEquals("1.0", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
