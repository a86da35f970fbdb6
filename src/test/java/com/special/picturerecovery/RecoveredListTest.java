package com.special.picturerecovery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecoveredListTest {
    static File[] recovered;

    // the system's media store, holding the recovered pictures (its column and selection names are hidden strings)
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{StringDecoder.decode("")});
            for (File f : recovered) {
                cursor.addRow(new Object[]{f.getPath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void recoveredListShowsThem() throws Exception {
        recovered = new File[]{Pictures.write("Recovered/p1.jpg", "jpg"), Pictures.write("Recovered/p2.png", "png")};
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

        final PhotoRecoveryActivity list = Robolectric.buildActivity(PhotoRecoveryActivity.class).setup().get();
        final GridView grid = list.findViewById(R.id.gridView);
        assertTrue(Pictures.await(() -> grid.getAdapter() != null));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.ll_photo_recovery_default).getVisibility());
    }
}
