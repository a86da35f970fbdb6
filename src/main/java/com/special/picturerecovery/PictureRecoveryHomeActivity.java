/*
 * Shows scan results in a grid driven by RecoveryPresenter, which owns the adapter, the items and
 * the selection. The activity implements RecoveryView so the presenter can reach the RecyclerView
 * and the context and report state changes. onCreate stops ScanManager, reads the launch source
 * and builds the presenter. It then sets up span sizes and spacing from the presenter's items,
 * starts and loads the presenter, and warms the recycled view pool once the main thread is idle.
 * Selected files go to PictureRecoveryingActivity through SelectionHolder with request 4342. The
 * active flag, set in onCreate and cleared in onDestroy, stops the warm-up thread and its posted
 * tasks once the activity is destroyed.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.event.EventDispatcher;
import com.special.common.flow.FlowHelper;
import com.special.common.prefs.AppPrefs;
import com.special.common.state.PrivacyFlagHolder;
import com.special.common.stat.ScreenReporter;
import com.special.connector.report.IFunctionReportService;
import com.special.picturerecovery.ad.AdController;
import com.special.picturerecovery.loader.RecoveryToast;
import com.special.picturerecovery.loader.ScanManager;
import com.special.picturerecovery.scan.RecoverableFile;
import com.special.picturerecovery.view.PicRecoveryGridLayoutManager;
import com.special.utils.ErrorLogger;
import com.special.utils.StatusBarUtils;

import java.util.List;

/**
 * Registers this activity under the path ARouter uses to navigate to it.
 */
@Route(path = "/picturerecovery/PictureRecoveryHomeActivity")
public class PictureRecoveryHomeActivity extends Activity implements RecoveryView {
    private static final String EXTRA_MODE = StringDecoder.decode("");
    private RecoveryPresenter presenter;
    private int from;
    private int mode;
    private boolean active;
    private RecyclerView recyclerView;
    private PicRecoveryGridLayoutManager layoutManager;
    private RecoveryToast resultHelper;
    /**
     * This handler runs on the first main-thread idle after setupRecycledPool adds it. It builds
     * 40 holders of view type 5 and 8 of view type 4, the same numbers setupRecycledPool allows in
     * the pool. Each holder is added to the pool through a post to the UI thread.
     */
    MessageQueue.IdleHandler preloadIdleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            // If the activity was destroyed before the first idle, no thread is started.
            if (!active) {
                return false;
            }
            ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            // Pre-create view holders off the main thread and hand them to the recycled pool
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Rechecking active on each pass ends creation early once onDestroy clears it.
                    for (int j = 0; j < 40 && active; j++) {
                        RecyclerView.ViewHolder holder = presenter.getAdapter().createViewHolder(recyclerView, 5);
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Posted tasks can run after onDestroy, so this check keeps
                                // holders out of a destroyed activity's pool.
                                if (!active) {
                                    return;
                                }
                                recyclerView.getRecycledViewPool().putRecycledView(holder);
                            }
                        });
                    }
                    for (int i = 0; i < 8 && active; i++) {
                        RecyclerView.ViewHolder holder = presenter.getAdapter().createViewHolder(recyclerView, 4);
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!active) {
                                    return;
                                }
                                recyclerView.getRecycledViewPool().putRecycledView(holder);
                            }
                        });
                    }
                }
            }).start();
            // Returning false removes the handler from the queue, so the warm-up happens once per
            // activity.
            return false;
        }
    };
    private RelativeLayout rewardLoadingLayout;
    private AdController rewardAd;
    /**
     * One listener serves the photo-list, recover and back buttons and chooses the action by view
     * id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_photo_list) {
                PhotoRecoveryActivity.start(PictureRecoveryHomeActivity.this);
            } else if (v.getId() == R.id.tv_recovery) {
                recoverSelected();
            } else if (v.getId() == R.id.btn_back_main) {
                onBackPressed();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any scan ScanManager is running is stopped before its results are shown.
        ScanManager.getInstance().stop();
        ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        setContentView(R.layout.activity_picture_recovery_result);
        // This must run first: from is read here, and showReward and onBackPressed depend on it.
        readIntent();
        // active is set before setupRecycledPool registers the idle handler, because the handler
        // checks it.
        active = true;
        resultHelper = new RecoveryToast(this);
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        StatusBarUtils.setRootColor(this, findViewById(R.id.root_layout), -13669418);

        // The presenter must exist before setupViews, since the span lookup, the decoration and
        // the adapter all read from it. The second argument is true only when mode is 833.
        presenter = new RecoveryPresenter(this, mode == 833);
        setupViews();
        presenter.start();
        presenter.load();

        // This runs after setupViews because it needs recyclerView.
        setupRecycledPool();

        EventDispatcher.getInstance().dispatch(14, 0);
        AppPrefs.getInstance().setLastState(12);
        showReward();
        ScreenReporter.report( 8);
    }

    /**
     * A from of 0 is rewritten to 1 in the field itself, so later checks in showReward and
     * onBackPressed see 1, not 0. This method is called with 1 when the screen opens and with 5
     * when a reward load starts. With no report service it does nothing, and from stays unchanged.
     */
    private void reportEvent(byte act) {
        IFunctionReportService service = ARouter.getInstance().navigation(IFunctionReportService.class);
        if (service == null) {
            return;
        }
        if (from == 0) {
            from = 1;
        }
        service.report(act, (byte) 5, FlowHelper.describe(from));
    }

    private void readIntent() {
        if (getIntent() == null) {
            return;
        }
        // Defaults to 0 when the extra is absent. The reportEvent call right after turns that 0
        // into 1.
        from = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        reportEvent((byte) 1);
    }

    private void showReward() {
        // The reward flow runs only for a from of 101 or 102, or when the privacy flag is enabled.
        if (from != 102
                && from != 101
                && !PrivacyFlagHolder.INSTANCE.isEnabled()) {
            return;
        }
        rewardLoadingLayout = findViewById(R.id.rl_rewardloading);
        // The controller is kept in a field and released in onDestroy.
        if (rewardAd == null) {
            rewardAd = new AdController(rewardLoadingLayout);
        }
        rewardAd.load(this);
        reportEvent((byte) 5);
    }


    private void setupRecycledPool() {
        RecyclerView.RecycledViewPool recycledViewPool = recyclerView.getRecycledViewPool();
        // The caps match the warm-up counts, so none of the 40 type-5 or 8 type-4 holders is
        // dropped when it is put into the pool.
        recycledViewPool.setMaxRecycledViews(5, 40);
        recycledViewPool.setMaxRecycledViews(4, 8);
        // Looper.myQueue() here is the main thread's queue, because onCreate runs on it.
        Looper.myQueue().addIdleHandler(preloadIdleHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    private void setupViews() {
        TextView title = findViewById(R.id.tv_title);
        title.setText(R.string.picture_recovery_result_title);
        TextView recovery = findViewById(R.id.tv_recovery);
        recovery.setOnClickListener(clickListener);
        recyclerView = findViewById(R.id.recycler);
        layoutManager = new PicRecoveryGridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The grid has 4 spans, so an item with spanSize 4 fills a row and one with
                // spanSize 1 takes a quarter of it.
                return presenter.getItem(position).spanSize;
            }
        });
        // With a view cache size of 0, views that scroll off go straight to the recycled pool that
        // the warm-up fills.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildViewHolder(view).getAdapterPosition();
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    final GridLayoutManager manager = (GridLayoutManager) layoutManager;
                    final int spanCount = manager.getSpanCount();
                    int column = manager.getSpanSizeLookup().getSpanIndex(position, spanCount);

                    int spacing = presenter.getItem(position).getItemSpacing(PictureRecoveryHomeActivity.this);

                    // Splits each item's spacing across the columns so adjacent gaps add up to the
                    // full spacing. Example with spacing 8 and 4 columns: column 0 gets left 8 and
                    // right 2, column 1 gets left 6 and right 4, so the gap between them is 2 + 6
                    // = 8.
                    outRect.left = spacing - column * spacing / spanCount;
                    outRect.right = (column + 1) * spacing / spanCount;
                    outRect.top = 0;
                    outRect.bottom = spacing;
                }
            }
        };
        recyclerView.addItemDecoration(decoration);
        // Stable ids must be enabled before setAdapter; RecyclerView rejects this call once the
        // adapter has observers.
        presenter.getAdapter().setHasStableIds(true);
        // With no item animator, changes such as selection toggles redraw without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(presenter.getAdapter());
        findViewById(R.id.tv_photo_list).setOnClickListener(clickListener);
        findViewById(R.id.btn_back_main).setOnClickListener(clickListener);
    }

    @Override
    public void onStateChanged(int state) {
        View bottomView = findViewById(R.id.ll_bottom);
        View photoListView = findViewById(R.id.tv_photo_list);
        // The photo-list button is reset to visible first, so only state 4 keeps it hidden.
        photoListView.setVisibility(View.VISIBLE);
        if (state == 4) {
            bottomView.setVisibility(View.GONE);
            photoListView.setVisibility(View.GONE);
        } else if (state == 3) {
            bottomView.setVisibility(View.GONE);
        } else if (state == 1 || state == 5) {
            bottomView.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            // In state 2 the bottom bar shows only while something is selected.
            if (presenter.isSelectionEmpty()) {
                bottomView.setVisibility(View.GONE);
            } else {
                bottomView.setVisibility(View.VISIBLE);
            }
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void recoverSelected() {
        List<RecoverableFile> selection = presenter.getSelectedFiles();
        // A null or empty selection shows a toast and starts nothing.
        if (selection == null || selection.isEmpty()) {
            Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        } else {
            SelectionHolder.getInstance().setSelection(selection);
            PictureRecoveryingActivity.start(this, 4342);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped here, so the presenter never sees it either.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4342) {
            if (resultHelper != null) {
                resultHelper.show();
            }
        }
        // Every OK result reaches the presenter, including 4342 after the helper is shown.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing active first stops the warm-up thread and its pending posts.
        active = false;
        // The handler is removed in case the main thread never went idle before this point.
        Looper.myQueue().removeIdleHandler(preloadIdleHandler);
        if (resultHelper != null) {
            resultHelper.hide();
        }
        presenter.destroy();

        if (rewardAd != null) {
            rewardAd.release();
            rewardAd = null;
        }
        ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the reward loading layout is visible.
        if (rewardLoadingLayout != null && rewardLoadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        switch (from) {
            case 15:
            case 101:
            case 102:
            case 103:
            case 16:
            case 17:
                // For these launch sources the task goes to the background instead of the activity
                // finishing.
                moveTaskToBack(true);
                break;
            default:
                // Other sources, including the 1 that reportEvent stores in place of 0, go to
                // FlowHelper. The default back handling runs only when FlowHelper does not handle
                // it.
                if (!FlowHelper.handleBack(from, this)) {
                    super.onBackPressed();
                }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the presenter, which made the requests through this
        // RecoveryView.
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
