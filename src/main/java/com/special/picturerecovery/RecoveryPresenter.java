/*
 * Drives the picture recovery screen. load starts a FileScanner. For each result, the picture is
 * recorded in FileCache with its extension, a flag for a hidden folder and a flag for a name that
 * matches no format; its path is added to submitted and the file is handed to ScanManager, then a
 * refresh is posted. When the scan completes, finishTask polls until the store holds every
 * submitted picture before leaving the scanning state. items is the flat row list the adapter
 * reads: the ItemBatch summary first, then each section's rows from the store.
 */
package com.special.picturerecovery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.special.picturerecovery.adapter.RecoveryResultAdapter;
import com.special.picturerecovery.item.ScanItem;
import com.special.picturerecovery.loader.FileFormat;
import com.special.picturerecovery.loader.FormatDetector;
import com.special.picturerecovery.scan.FileCache;
import com.special.picturerecovery.scan.ItemBatch;
import com.special.picturerecovery.scan.ItemRecord;
import com.special.picturerecovery.scan.RecoverableFile;
import com.special.picturerecovery.scan.ScanManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Scans the storage for pictures, sorts them into sections (hidden folders, found by content, the rest)
// and keeps the user's choice. States: 1 scanning, 2 results, 3 nothing found, 4 no storage permission.
public class RecoveryPresenter {
    /**
     * Both storage permissions must be granted; hasPermission checks each one.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_PERMISSION = 4341;
    public static final int REQUEST_PREVIEW = 4343;
    private static final int ORDER_NEWEST = 1;
    /**
     * Sections are queried in this order, so their rows appear as 2, then 3, then 4.
     */
    private static final int[] SECTIONS = {2, 3, 4};
    private final RecoveryView view;
    private final ScanManager store;
    private final RecoveryResultAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ItemBatch batch = new ItemBatch();
    /**
     * A set, so a path reported twice counts once toward completion.
     */
    private final Set<String> submitted = new HashSet<>();
    /**
     * Always holds batch at index 0; refresh replaces the whole list.
     */
    private List<ItemRecord> items = new ArrayList<>();
    private FileScanner scanner;
    private boolean scanning;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    // the sections fill on the store's threads: finish once all submitted pictures are in, in each
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            // Sums the three sections. With 10 submitted paths and only 9 held, the check runs
            // again 50 ms later.
            int held = 0;
            for (int type : SECTIONS) {
                held += store.countItems(view.getContext(), type);
            }
            // Type 1's count and the sections' total must each reach submitted.size() before the
            // scan counts as finished.
            if (store.countItems(view.getContext(), 1) < submitted.size() || held < submitted.size()) {
                handler.postDelayed(this, 50);
                return;
            }
            // Cleared before refresh, so the view moves to state 2 or 3 instead of staying at 1.
            scanning = false;
            batch.stage = 2;
            refresh();
        }
    };

    public RecoveryPresenter(RecoveryView view, boolean reload) {
        this.view = view;
        this.store = new ScanManager(reload);
        this.adapter = new RecoveryResultAdapter(this);
        // The summary row is there before any scan, so getItemCount is at least 1.
        items.add(batch);
    }

    public void start() {
        // Without permission the view shows state 4 and the system dialog opens;
        // onRequestPermissionsResult starts the scan once the permission is granted.
        if (!hasPermission()) {
            view.onStateChanged(4);
            ((Activity) view.getContext()).requestPermissions(PERMISSIONS, REQUEST_PERMISSION);
        }
    }

    public void load() {
        // Keeps a second scan from starting while one is running.
        if (!hasPermission() || scanning) {
            return;
        }
        scanning = true;
        batch.stage = 1;
        view.onStateChanged(1);
        scanner = new FileScanner(view.getContext());
        scanner.setCallback(new FileScanner.Callback() {
            @Override
            public void onResults(List<ScanItem> results, float progress) {
                for (ScanItem item : results) {
                    String path = item.getFile().getAbsolutePath();
                    RecoverableFile file = FileCache.get(path);
                    file.extension = item.format.extension;
                    // A path with any name that starts with a dot, such as /sdcard/.thumbs/a.jpg,
                    // is marked secondary.
                    file.secondary = path.contains(File.separator + ".");
                    // True when the file name matches no FileFormat, even though a format was set
                    // on the item.
                    file.deepScan = FormatDetector.matchByName(item.getFile(), FileFormat.values()) == null;
                    // Results arrive off the main thread, so additions to the set are locked.
                    synchronized (submitted) {
                        submitted.add(path);
                    }
                    store.submit(file);
                }
                // Posted to the main looper, since the adapter and the view are touched there.
                handler.post(refreshTask);
            }

            @Override
            public void onComplete() {
                handler.post(finishTask);
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onCancel() {
            }
        });
        scanner.start();
    }

    private boolean hasPermission() {
        // Below API 23 these permissions are granted at install.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : PERMISSIONS) {
            if (view.getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void refresh() {
        Context context = view.getContext();
        List<ItemRecord> list = new ArrayList<>();
        list.add(batch);
        for (int type : SECTIONS) {
            // Each section is read newest first; a null section is skipped.
            List<ItemRecord> section = store.query(context, type, ORDER_NEWEST);
            if (section != null) {
                list.addAll(section);
            }
        }
        items = list;
        adapter.notifyDataSetChanged();
        // State 1 while scanning, otherwise 3 when type 1 holds nothing, otherwise 2.
        view.onStateChanged(scanning ? 1 : foundCount() == 0 ? 3 : 2);
    }

    public void resume() {
        // Refreshes only after a finished scan; before the first scan, or during one, this does
        // nothing.
        if (scanner != null && !scanning) {
            refresh();
        }
    }

    public void destroy() {
        // Drops any pending refresh or finish poll before the store shuts down.
        handler.removeCallbacksAndMessages(null);
        if (scanner != null) {
            scanner.stop();
        }
        store.shutdown();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getItemCount() {
        return items.size();
    }

    public ItemRecord getItem(int position) {
        return items.get(position);
    }

    public int foundCount() {
        return store.countItems(view.getContext(), 1);
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isSelectionEmpty() {
        return getSelectedFiles().isEmpty();
    }

    public List<RecoverableFile> getSelectedFiles() {
        List<RecoverableFile> selected = new ArrayList<>();
        for (ItemRecord item : items) {
            // Only checked file rows count, and a record that appears in more than one section is
            // added once.
            if (item instanceof RecoverableFile && ((RecoverableFile) item).checked && !selected.contains(item)) {
                selected.add((RecoverableFile) item);
            }
        }
        return selected;
    }

    public void toggle(RecoverableFile file) {
        file.checked = !file.checked;
        adapter.notifyDataSetChanged();
        // After the scan, any toggle shows state 2, even when nothing is left checked.
        view.onStateChanged(scanning ? 1 : 2);
    }

    // the files of the section that starts at this header row
    public List<RecoverableFile> sectionFiles(int headerPosition) {
        List<RecoverableFile> files = new ArrayList<>();
        // Stops at the first row that isn't a file. For example, a header at 3 with files at 4 and
        // 5 and the next header at 6 gives the files at 4 and 5.
        for (int i = headerPosition + 1; i < items.size() && items.get(i) instanceof RecoverableFile; i++) {
            files.add((RecoverableFile) items.get(i));
        }
        return files;
    }

    // checks every file of the section, or clears them when all are checked already
    public void toggleSection(int headerPosition) {
        List<RecoverableFile> files = sectionFiles(headerPosition);
        boolean all = true;
        for (RecoverableFile f : files) {
            // Stays true for an empty section, and the loop below then has nothing to set.
            all &= f.checked;
        }
        for (RecoverableFile f : files) {
            f.checked = !all;
        }
        adapter.notifyDataSetChanged();
        view.onStateChanged(scanning ? 1 : 2);
    }

    public void preview(RecoverableFile file) {
        PhotoPreviewActivity.startActivity((Activity) view.getContext(), file.getPath(), true, REQUEST_PREVIEW);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from request 4342, files marked recovered are unchecked.
        if (requestCode == 4342) {
            for (RecoverableFile f : getSelectedFiles()) {
                if (f.recovered) {
                    f.checked = false;
                }
            }
        } else if (requestCode == REQUEST_PREVIEW && data != null && data.getStringExtra(PhotoPreviewActivity.EXTRA_KEY) != null) {
            RecoverableFile deleted = FileCache.get(data.getStringExtra(PhotoPreviewActivity.EXTRA_KEY));
            // hidden records whether the delete succeeded.
            deleted.hidden = deleted.getFile().delete();
        }
        // Runs for every request code, including unrelated ones.
        refresh();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION && hasPermission()) {
            load();
        }
    }
}
