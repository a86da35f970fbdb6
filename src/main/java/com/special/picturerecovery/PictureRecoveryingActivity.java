/*
 * Shows progress while a selection of recoverable files is copied, then returns the number
 * recovered to the caller. onCreate reads the list from the shared SelectionHolder singleton and
 * finishes at once if it is empty. Otherwise it hands the list to FileRecovery, whose per-file
 * callback is moved onto the UI thread to update the counters and the progress bar. When every
 * item has reported, or the cancel view is tapped, the activity clears or replaces the shared
 * selection, puts the recovered count into the launching intent and finishes with RESULT_OK.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.special.picturerecovery.scan.RecoverableFile;

import java.util.List;

public class PictureRecoveryingActivity extends Activity {

    public static final String EXTRA_SOURCE = StringDecoder.decode("");
    public static final String EXTRA_PARAM = StringDecoder.decode("");
    TextView progressText;
    ProgressBar progressBar;
    TextView cancelView;
    /**
     * Loaded from SelectionHolder in onCreate; null or empty makes the activity finish before any
     * recovery starts.
     */
    List<RecoverableFile> items;
    /**
     * Counts every callback, recovered or not; completion is detected when it reaches
     * items.size().
     */
    int processedCount;
    /**
     * Only items whose recovered flag was set; this is the number reported back to the caller.
     */
    int recoveredCount;

    /**
     * Built with this activity when the instance is constructed; onDestroy calls its shutdown.
     */
    FileRecovery fileRecovery = new FileRecovery(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the screen on for the whole recovery so the device does not sleep partway through
        // the copy.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_recovering);

        progressBar = findViewById(R.id.progress_view);
        progressText = findViewById(R.id.tv_progress);
        cancelView = findViewById(R.id.tv_cancel);

        // loadItems may already have called finish when there is no intent; the null check below
        // still keeps the list from being used.
        loadItems();
        if (items == null || items.isEmpty()) {
            finish();
            return;
        }
        // Draws 0 of N before the first callback arrives.
        updateProgress();
        fileRecovery.recoverFiles(items, new FileRecovery.CopyCallback() {
            @Override
            public void onCopied(final RecoverableFile item) {
                // Counters and views are touched only on the UI thread, which also keeps the
                // increments from racing however the callbacks arrive.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        processedCount++;
                        if (item.recovered) {
                            recoveredCount++;
                        }
                        updateProgress();
                        // For example, with 3 items the third callback raises processedCount to 3
                        // and schedules the finish.
                        if (processedCount >= items.size()) {
                            // The 300 ms delay leaves the full bar visible briefly before the
                            // screen closes.
                            cancelView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = getIntent();
                                    // On full completion the shared selection is cleared; the
                                    // cancel path stores the leftover items there instead.
                                    SelectionHolder.getInstance().setSelection(null);
                                    intent.putExtra(StringDecoder.decode(""), recoveredCount);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }, 300L);
                        }
                    }
                });
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result makes the tap have no effect.
                List<RecoverableFile> pending = fileRecovery.stopAndCollectPending();
                if (pending == null) {
                    return;
                }
                int completed = recoveredCount;
                Intent intent = getIntent();
                // Items that were not copied are handed back through SelectionHolder, because the
                // result intent carries only the count.
                SelectionHolder.getInstance().setSelection(pending);
                intent.putExtra(StringDecoder.decode(""), completed);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Back is ignored, so the screen exits only on completion or through the cancel view.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fileRecovery.shutdown();
    }

    /**
     * Max is reset from items.size() on each call; the text shows processedCount and the total
     * between decoded labels.
     */
    private void updateProgress() {
        progressBar.setMax(items.size());
        progressBar.setProgress(processedCount);
        progressText.setText(StringDecoder.decode("") + processedCount + StringDecoder.decode("") + items.size());
    }

    /**
     * A missing intent finishes the activity and leaves items null, which onCreate then also
     * treats as nothing to do.
     */
    private void loadItems() {
        if (getIntent() == null) {
            finish();
            return;
        }
        items = SelectionHolder.getInstance().getSelection();
    }

    /**
     * The selection must be placed in SelectionHolder before this call, since no extras are
     * attached; requestCode is what the caller matches when the result comes back.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PictureRecoveryingActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
