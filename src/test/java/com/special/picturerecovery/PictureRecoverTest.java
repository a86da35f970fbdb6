/*
 * Drives PictureRecoveryingActivity with a selection placed in the shared SelectionHolder before
 * the activity is built. The first test waits until the activity finishes on its own. It then
 * checks the result code, the count extra, each file's recovered flag, the copies under
 * FileRecovery.recoveryDir and the broadcasts sent. The second test checks that tapping cancel
 * twice still leaves the activity finishing.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.content.Intent;

import com.special.picturerecovery.scan.FileCache;
import com.special.picturerecovery.scan.RecoverableFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureRecoverTest {

    @Test
    public void recoverCopiesTheChosenOnesAndReportsTheCount() throws Exception {
        File a = Pictures.write("Pictures/.cache/r1.jpg", "jpg");
        File b = Pictures.write("Pictures/.cache/r2.png", "png");
        // storage only creates the parent folders, so r3.jpg is a path with no file behind it.
        File gone = Pictures.storage("Pictures/.cache/r3.jpg");
        List<RecoverableFile> chosen = Arrays.asList(FileCache.create(a.getPath()), FileCache.create(b.getPath()), FileCache.create(gone.getPath()));
        SelectionHolder.getInstance().setSelection(chosen);

        final ActivityController<PictureRecoveryingActivity> controller = Robolectric.buildActivity(PictureRecoveryingActivity.class, new Intent()).setup();
        // await idles the main looper between short sleeps for up to 10 s, giving any background
        // copying time until the activity calls finish.
        assertTrue(Pictures.await(() -> controller.get().isFinishing()));

        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        // the missing file is not counted as recovered
        assertEquals(2, shadowOf(controller.get()).getResultIntent().getIntExtra(StringDecoder.decode(""), -1));
        assertTrue(chosen.get(0).recovered && chosen.get(1).recovered);
        assertFalse(chosen.get(2).recovered);
        // Byte-for-byte equality shows that each copy keeps its source's file name and contents.
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(new File(FileRecovery.recoveryDir, "r1.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(b.toPath()), Files.readAllBytes(new File(FileRecovery.recoveryDir, "r2.png").toPath()));
        // only the two copies are announced to the media scanner
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void secondCancelTapIsIgnored() throws Exception {
        SelectionHolder.getInstance().setSelection(Arrays.asList(FileCache.create(Pictures.write("DCIM/s.jpg", "jpg").getPath())));
        PictureRecoveryingActivity recovering = Robolectric.buildActivity(PictureRecoveryingActivity.class, new Intent()).setup().get();
        // Both clicks run on the test thread one after the other; the second must neither throw
        // nor stop the activity from finishing.
        recovering.findViewById(R.id.tv_cancel).performClick();
        recovering.findViewById(R.id.tv_cancel).performClick();
        assertTrue(recovering.isFinishing());
    }
}
