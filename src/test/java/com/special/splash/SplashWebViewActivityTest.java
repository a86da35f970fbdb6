/*
 * Opens the agreement page through SplashWebViewActivity.start and builds the activity from the
 * intent that start fired. The test then drives the WebView's client by hand to check the page and
 * error views. The same page-finished callback gives a different outcome with and without a
 * network, so it is fired online first and then with no active network.
 */
package com.special.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user agreement row's page: it loads its address, shows the page once loaded, and offers a reload when offline. */
@RunWith(RobolectricTestRunner.class)
public class SplashWebViewActivityTest {

    @Test
    public void agreementPageShowsThePageOrAReload() {
        Application app = RuntimeEnvironment.getApplication();
        SplashWebViewActivity.start(app, 5);
        // start is given the application, so the started intent is recorded on the application's
        // shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        SplashWebViewActivity page = Robolectric.buildActivity(SplashWebViewActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        WebView web = page.findViewById(R.id.web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(url);

        // the WebView engine reports the page finished, online and then offline
        WebViewClient engine = shadowOf(web).getWebViewClient();
        engine.onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        // A null active network is how the device looks when it is offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        engine.onPageFinished(web, url);
        View error = page.findViewById(R.id.refresh_notify_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        error.performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.waiting_progress).getVisibility());
        // The tap on the error view must show the progress indicator and reload the WebView
        // exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }
}
