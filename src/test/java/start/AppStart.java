/*
 * Launches the app under Robolectric the way a user would and records what each screen shows.
 * start picks the launcher activity, or one named by the start.activity property, optionally
 * places pictures, and follows up to four started activities. For each one, open builds the
 * activity, run answers any permission request and drains the main looper, and show prints the
 * visible texts and saves a numbered screenshot. The ids in start.click are then clicked in order,
 * each followed by the same run and follow-up.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The app's start under Robolectric: launcher activity, looper run, next activities followed, texts and screenshots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Running screenshot number shared by every show call, so the files sort in the order the
     * screens appeared.
     */
    private int screen;
    /**
     * The last permission request already answered, so a request the shadow still reports is not
     * granted and delivered twice.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            // Resolves this package's launcher entry and opens the first match; get(0) throws if
            // none is declared.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            intent = main.setClassName(app, found.get(0).activityInfo.name);
        } else {
            intent = new Intent().setClassName(app, name);
        }
        // Clears screenshots from an earlier run so the numbered files all belong to this one;
        // listFiles gives null when the folder does not exist yet.
        File[] old = new File("target/screens").listFiles();
        for (File file : old == null ? new File[0] : old) file.delete();
        // Integer.getInteger returns the default 0 when the property is unset or not a number, so
        // by default no pictures are placed.
        placePictures(Integer.getInteger("start.pictures", 0));
        Activity activity = null;
        // Each opened activity may start another one; the loop stops at four hops or at the first
        // activity that starts nothing inside the app.
        for (int hop = 0; hop < 4 && intent != null; hop++) {
            activity = open(intent);
            intent = next(activity);
        }
        String clicks = System.getProperty("start.click", "");
        // start.click takes a comma-separated list of view id names, resolved with getIdentifier
        // in the app's package.
        for (String id : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
            View view = activity.getWindow().getDecorView().findViewById(app.getResources().getIdentifier(id.trim(), "id", app.getPackageName()));
            // An unknown id finds no view and is reported as such instead of being clicked.
            System.out.println("click " + id + (view == null ? ": no such view" : ": " + view.performClick()));
            run(activity);
            boolean moved = false;
            // Follows any activities the click started; if none were started, the current screen
            // is shown again so its changed state is captured.
            for (int hop = 0; hop < 4 && (intent = next(activity)) != null; hop++, moved = true) activity = open(intent);
            if (!moved) show(activity);
        }
    }

    /** Writes pictures (solid JPEGs) on the emulated storage, as a user's photos would be. */
    private void placePictures(int count) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            // Hues are spread evenly round the colour circle at i * 360 / count, so with 4
            // pictures they are 0, 90, 180 and 270 degrees.
            bitmap.eraseColor(Color.HSVToColor(new float[] {i * 360f / count, 0.6f, 0.9f}));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    /** Answers a pending runtime-permission request as the system does when the user allows it, then runs the loopers. */
    private void run(Activity activity) throws InterruptedException {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The shadow keeps returning the last request, so only a request not yet answered is
        // granted.
        if (request != null && request != answered) {
            answered = request;
            // Granting on the application shadow first makes later permission checks agree with
            // the results passed to the callback.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // Three rounds of moving the looper clock 10 s forward and sleeping 300 ms let timed
        // delays and background work finish; the final idle runs whatever those threads posted.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Thread.sleep(300);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        run(controller.get());
        show(controller.get());
        return controller.get();
    }

    private Intent next(Activity activity) {
        // Activities started from the activity land on its shadow, and those started with the
        // application context land on the application's shadow, so both are checked.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent != null && intent.getComponent() == null) System.out.println("-> started " + intent.getAction() + " (outside the app)");
        // An intent with no component resolves outside the app and cannot be built here, so it
        // ends the chain.
        return intent == null || intent.getComponent() == null ? null : intent;
    }

    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        texts(decor);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Width and height are at least 1, since createBitmap rejects zero sizes for a view that
        // has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Names look like 03-<activity>.png; the counter goes up before use, so numbering starts
        // at 01.
        File file = new File(dir, String.format("%02d-%s.png", ++screen, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file);
    }

    private void texts(View view) {
        // Views that are hidden or gone are skipped together with all their children, so the
        // printed text matches what is on screen.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
