/*
 * Checks that PicRecoveryResultPreviewActivity.start, called from the recovered-photo list, asks
 * for a result with request code 10001. The preview built from that intent must load the picture
 * into its zoomable image view and finish when its back button is tapped.
 */
package com.special.picturerecovery;

import android.app.Activity;

import com.special.picturerecovery.media.MediaImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecoveredPreviewTest {

    @Test
    public void previewOpensOne() throws Exception {
        MediaImage item = new MediaImage();
        item.file = Pictures.write("Recovered/v1.jpg", "jpg");
        Activity list = Robolectric.buildActivity(PhotoRecoveryActivity.class).setup().get();
        PicRecoveryResultPreviewActivity.start(list, item);

        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(10001, started.requestCode);
        // The captured intent is reused as it is, so the preview gets exactly the extras that
        // start put in.
        final PicRecoveryResultPreviewActivity preview = Robolectric.buildActivity(PicRecoveryResultPreviewActivity.class, started.intent).setup().get();
        final ImageViewTouch image = preview.findViewById(R.id.picture_layout);
        // The drawable is set only once the picture has loaded, so the check waits through await
        // instead of testing it at once.
        assertTrue(Pictures.await(() -> image.getDrawable() != null));
        assertFalse(preview.isFinishing());
        preview.findViewById(R.id.btn_back_main).performClick();
        assertTrue(preview.isFinishing());
    }
}
