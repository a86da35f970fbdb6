/*
 * Shows one image full screen in a zoomable view and lets the user either send its path back to
 * the caller for deletion or start restoring it. startActivity opens this screen for a result,
 * passing the path and a flag that controls the delete button. onCreate finishes at once if no
 * path arrived; otherwise it loads the image and wires the buttons. A restore puts a one-item list
 * into SelectionHolder and opens PictureRecoveryingActivity with request code 4342. When that
 * request returns, onActivityResult shows the RecoveryToast helper, and onDestroy hides it.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.special.picturerecovery.loader.ImageLoader;
import com.special.picturerecovery.loader.RecoveryToast;
import com.special.picturerecovery.scan.RecoverableFile;
import com.special.picturerecovery.scan.FileCache;
import com.special.utils.DeviceUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends Activity {
    private static final String KEY_PREVIEW_TAG = StringDecoder.decode("");
    private static final String EXTRA_PATH = StringDecoder.decode("");
    private static final String EXTRA_FLAG = StringDecoder.decode("");
    public static final String EXTRA_KEY = StringDecoder.decode("");

    private String imagePath;
    private RecoveryToast resultHelper;

    /**
     * Opens the screen only with a non-null activity and a non-empty path; otherwise it returns
     * without starting anything, so the caller gets no result for requestCode.
     */
    public static void startActivity(Activity activity, String path, boolean deleteVisible, int requestCode) {
        if (activity == null || path == null || path.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_FLAG, deleteVisible);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoftReference<Activity> activityRef = new SoftReference<>(this);
        // FLAG_SECURE blocks screenshots and screen capture of the previewed image.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_image_preview);

        resultHelper = new RecoveryToast(PhotoPreviewActivity.this);

        Intent intent = getIntent();
        imagePath = intent.getStringExtra(EXTRA_PATH);
        // The extra may be missing, for example when the screen is started without startActivity.
        // Finishing here keeps loadImage and the button handlers from running with no path.
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        loadImage();

        findViewById(R.id.btn_back_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindButtons();
    }

    private void loadImage() {
        ImageViewTouch imageView = findViewById(R.id.picture_layout);
        imageView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(imagePath)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            int screenWidth = DeviceUtils.getScreenWidth(this);
            int screenHeight = DeviceUtils.getScreenHeight(this);
            // Screen height is passed before screen width, in the argument order this
            // ImageLoader.display call uses.
            ImageLoader.display(imagePath, imageView, null, false, screenHeight, screenWidth);
        }
    }

    private void bindButtons() {
        LinearLayout deleteButton = findViewById(R.id.btn_delete);
        // A missing flag defaults to true, so the delete button shows unless the caller passed
        // false.
        deleteButton.setVisibility(getIntent().getBooleanExtra(EXTRA_FLAG, true) ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen deletes nothing itself. It returns RESULT_OK with the path in the
                // result intent, and the caller acts on it in its own onActivityResult.
                Intent result = new Intent(PhotoPreviewActivity.this, PictureRecoveryHomeActivity.class);
                result.putExtra(StringDecoder.decode(""), imagePath);
                setResult(Activity.RESULT_OK, result);
                finish();
                Toast.makeText(PhotoPreviewActivity.this,
                        StringDecoder.decode(""),
                        Toast.LENGTH_SHORT).show();
            }
        });
        TextView restoreButton = findViewById(R.id.preview_restore_btn);
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restorePicture();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Responds only to 4342, the code restorePicture launches with. The result code is not
        // checked, so the helper shows even when that screen was cancelled.
        if (requestCode == 4342) {
            if (resultHelper != null) {
                resultHelper.show();
            }
        }
    }

    private void restorePicture() {
        List<RecoverableFile> files = new ArrayList<>();
        // Wraps the single path in a list so the same recovery screen used for multi-selection
        // also handles one file.
        files.add(FileCache.create(imagePath));
        // The selection goes into the shared SelectionHolder rather than the intent, so it must be
        // set before the launch on the next line.
        SelectionHolder.getInstance().setSelection(files);
        PictureRecoveryingActivity.start(this, 4342);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is hidden here so it does not outlive the activity that created it.
        if (resultHelper != null) {
            resultHelper.hide();
        }
    }
}
