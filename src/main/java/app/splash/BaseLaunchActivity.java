/*
 * Adds the lock-screen and full-screen window flags, sets the subclass layout, and only then lets
 * the subclass bind its views, so findViewById works inside setupViews. The static allowRestart is
 * shared by every subclass and is true only between the resume and pause of one of these pages.
 */
package app.splash;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.ads.config.ConfigReader;

// Base of the pages shown over the lock screen (e.g. the charging page).
public abstract class BaseLaunchActivity extends FragmentActivity {
    public static boolean allowRestart = false;
    public static byte pendingByte = 0;
    public static boolean showSplash = true;
    /**
     * Scaled by 1000, e.g. 30 becomes 30000; the long literal makes the product a long, so large
     * values do not wrap as int multiplication would.
     */
    protected long adRefreshInterval = ConfigReader.getMinDelay() * 1000L;

    public abstract int getLayoutResId();

    protected abstract void setupViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutResId());
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        allowRestart = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        allowRestart = false;
    }
}
