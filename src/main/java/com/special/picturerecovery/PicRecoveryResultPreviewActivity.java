/*
 * Shows one picture full-screen. start puts the file's absolute path in the intent under
 * EXTRA_PATH and launches for a result with request code 10001. onCreate reads the path back and
 * shows it in a zoomable ImageViewTouch fitted to the screen, with a back button that finishes the
 * activity.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.special.picturerecovery.loader.ImageLoader;
import com.special.picturerecovery.media.MediaImage;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

// Full-screen zoomable view of one recovered picture
public class PicRecoveryResultPreviewActivity extends Activity {
    /**
     * The intent key used by both start and onCreate; both must use this same constant.
     */
    private static final String EXTRA_PATH = StringDecoder.decode("");

    public static void start(Activity activity, MediaImage item) {
        Intent intent = new Intent(activity, PicRecoveryResultPreviewActivity.class);
        intent.putExtra(EXTRA_PATH, item.file.getAbsolutePath());
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_recovery_result_preview);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        ImageViewTouch imageView = findViewById(R.id.picture_layout);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // The path is wrapped as a file URI for the loader and requested at the screen's height
        // and width.
        ImageLoader.display(ImageDownloader.Scheme.FILE.wrap(path), imageView, null, false,
                getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);
        findViewById(R.id.btn_back_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
