/*
 * Lists the device's images in a grid, or shows an empty-state layout when there are none. Each
 * onResume queries the images on PictureScanner's worker through FileRecovery.queryMediaImages,
 * then applies the list on the UI thread. The exception is an onResume that follows a return from
 * request code 10001: the resultReturned flag skips that one reload and is then cleared. Tapping a
 * cell opens PicRecoveryResultPreviewActivity for the image at that position.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.special.picturerecovery.adapter.PictureGridAdapter;
import com.special.picturerecovery.loader.PictureScanner;
import com.special.picturerecovery.media.MediaImage;
import com.special.utils.StatusBarUtils;

import java.util.List;

public class PhotoRecoveryActivity extends Activity {
    private static final String REQUEST_KEY = StringDecoder.decode("");

    private Context context;
    private final String SOURCE_TAG = StringDecoder.decode("");

    private List<MediaImage> pictures;
    private PictureGridAdapter adapter;
    /**
     * Set only by a 10001 result and cleared at the end of every onResume, so it suppresses at
     * most one reload.
     */
    private boolean resultReturned = false;
    private GridView gridView;
    private LinearLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_recovery_landing_page);
        context = this;
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        findViewById(R.id.btn_back_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built from the same list as pictures, so the grid position
                // indexes pictures directly.
                PicRecoveryResultPreviewActivity.start(PhotoRecoveryActivity.this, pictures.get(position));
            }
        });
    }

    private void loadPictures() {
        PictureScanner.post(new Runnable() {
            @Override
            public void run() {
                // The query runs on PictureScanner's thread; only the result is handed to the UI
                // thread, because the views may only be touched there.
                final List<MediaImage> loaded = FileRecovery.queryMediaImages(PhotoRecoveryActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pictures = loaded;
                        // With a null or empty list the adapter is not replaced, but
                        // updateEmptyState then hides the grid, so stale cells are not seen.
                        if (pictures != null && !pictures.isEmpty()) {
                            showPictures(pictures);
                        }
                        updateEmptyState();
                    }
                });
            }
        });
    }

    private void showPictures(List<MediaImage> pictures) {
        // A new adapter is made on every load instead of updating the old one.
        adapter = new PictureGridAdapter(this, pictures);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers onActivityResult before onResume, so this flag is already set when
        // onResume checks it.
        if (requestCode == 10001) {
            resultReturned = true;
        }
    }

    private void initViews() {
        StatusBarUtils.setColor(this, findViewById(R.id.root_view), R.color.photo_recovery_titlebarcolor);
        gridView = findViewById(R.id.gridView);
        emptyLayout = findViewById(R.id.ll_photo_recovery_default);
    }

    private void updateEmptyState() {
        if (pictures != null && !pictures.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the user returns from request 10001, onActivityResult sets the flag to true,
        // onResume skips loadPictures and resets the flag to false, and the next resume reloads.
        if (!resultReturned) {
            loadPictures();
        }
        resultReturned = false;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PhotoRecoveryActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP
        // reuses an existing instance in that task instead of stacking a new one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }
}
