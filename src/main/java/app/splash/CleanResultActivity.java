/*
 * Maps the trigger code to a result message, wires the close button, and asks AdLoader for an ad
 * at adPosition. When ads arrive and the page is still open, the first one is validated through
 * AdCache, turned into a view, placed in the ad container, rendered, and an exposure event is
 * sent. A failed load leaves the container empty. newIntent carries the trigger, infoc type, scene
 * id and page type as extras.
 */
package app.splash;

import app.ads.AdCache;
import app.ads.AdLoader;
import app.ads.AdLoadCallback;
import app.ads.AdSlots;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdLoadError;
import com.cmcm.ad.ui.view.base.AdView;
import com.special.assistant.R;

import java.util.List;

// Result page after a clean/boost/cool/battery/Wi-Fi task, with an ad under the result.
public class CleanResultActivity extends Activity {
    /**
     * Static and not final, so any caller can retarget the ad slot before the page is created.
     */
    public static String adPosition = AdSlots.AdPositions.cleanResultPosition();
    static final String EXTRA_TRIGGER = "trigger";
    static final String EXTRA_INFOC_TYPE = "infoc_type";
    static final String EXTRA_SCENE_ID = "scene_id";
    static final String EXTRA_PAGE_TYPE = "page_type";

    public static void launchCleanResult(Activity activity, int trigger, byte infocType, int sceneId, int pageType) {
        activity.startActivity(newIntent(activity, trigger, infocType, sceneId, pageType));
    }

    /**
     * Adds no flags; callers starting it from a non-activity context add NEW_TASK themselves, as
     * ActivityLauncher does.
     */
    static Intent newIntent(Context context, int trigger, byte infocType, int sceneId, int pageType) {
        return new Intent(context, CleanResultActivity.class)
                .putExtra(EXTRA_TRIGGER, trigger)
                .putExtra(EXTRA_INFOC_TYPE, infocType)
                .putExtra(EXTRA_SCENE_ID, sceneId)
                .putExtra(EXTRA_PAGE_TYPE, pageType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_result);
        ((TextView) findViewById(R.id.clean_result_text)).setText(resultText(getIntent().getIntExtra(EXTRA_TRIGGER, 0)));
        findViewById(R.id.clean_result_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ViewGroup adContainer = findViewById(R.id.clean_result_ad);
        AdLoader.getInstance().loadAd(adPosition, new AdLoadCallback() {
            @Override
            public void onLoaded(List<AdData> ads) {
                // Skips empty results and results that arrive after the user has closed the page,
                // so no view is added to a finishing activity.
                if (ads != null && !ads.isEmpty() && !isFinishing()) {
                    showAd(adContainer, AdCache.getInstance().validate(ads.get(0), false));
                }
            }

            @Override
            public void onFailed(AdLoadError error) {
            }
        }, false, this);
    }

    private void showAd(ViewGroup container, AdData ad) {
        AdView adView = AdLoader.getInstance().createAdView(this, ad, null, null);
        // No view could be built, so the container is left as it was and no exposure is reported.
        if (adView == null || adView.getView() == null) {
            return;
        }
        // Clears earlier content, so a second delivery replaces the ad instead of stacking a
        // second one.
        container.removeAllViews();
        container.addView(adView.getView());
        adView.render();
        // Reported only once the view has been added and rendered.
        new AdExposureReporter().report();
    }

    private static int resultText(int trigger) {
        // 101 and 102 share the clean text; any unlisted code, such as the 0 that ActivityLauncher
        // passes, gets the default text.
        switch (trigger) {
            case 101:
            case 102:
                return R.string.clean_result_clean;
            case 103:
                return R.string.clean_result_boost;
            case 104:
                return R.string.clean_result_cool;
            case 105:
                return R.string.clean_result_battery;
            case 108:
                return R.string.clean_result_wifi;
            default:
                return R.string.clean_result_default;
        }
    }
}
