/*
 * Shows one ad handed over through static fields by launch, then reports a single result to the
 * scene callback and finishes. onCreate takes the pending ad and callback and clears the statics,
 * so a later launch starts from a clean handoff.
 */
package app.splash;

import app.ads.AdLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdOperatorListener;
import com.cmcm.ad.ui.view.base.AdView;
import com.special.assistant.R;
import com.special.assistant.callback.SceneCallback;

// Full-screen ad between a task and its result. Closing it reports 0 (go on to the result), a click on the ad 1.
public class InterstitialAdActivity extends Activity {
    private static AdData pendingAd;
    private static SceneCallback pendingCallback;
    private SceneCallback callback;

    /**
     * Only one handoff can be pending: a second launch before the first page reaches onCreate
     * overwrites both the ad and the callback.
     */
    public static void launch(Context context, int sceneId, AdData ad, int pageType, SceneCallback callback, int funcType) {
        pendingAd = ad;
        pendingCallback = callback;
        context.startActivity(new Intent(context, InterstitialAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ad);
        // Copied into an instance field before the statics are cleared, so this page keeps its own
        // callback.
        callback = pendingCallback;
        AdData ad = pendingAd;
        pendingAd = null;
        pendingCallback = null;
        findViewById(R.id.interstitial_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(0);
            }
        });
        AdView adView = AdLoader.getInstance().createAdView(this, ad, null, null);
        // When no ad view can be built the page finishes at once with 0, so the flow moves on to
        // the result.
        if (adView == null || adView.getView() == null) {
            finishWith(0);
            return;
        }
        adView.setAdOperatorListener(new AdOperatorListener() {
            @Override
            public void onAdOperate(int operation, View view, AdData data) {
                // Only operation 0 ends the page, with result 1; any other operation leaves it
                // open.
                if (operation == 0) {
                    finishWith(1);
                }
            }
        });
        ((ViewGroup) findViewById(R.id.interstitial_ad_container)).addView(adView.getView());
        adView.render();
        new AdExposureReporter().report();
    }

    private void finishWith(int result) {
        // Nulling the callback limits reporting to one result, even if close, back and an ad click
        // all fire.
        if (callback != null) {
            callback.onResult(result);
            callback = null;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWith(0);
    }
}
