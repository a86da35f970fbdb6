/*
 * Runs the home activity's scan over four files on the emulated storage and checks how its
 * presenter groups what it found. The files are a plain camera JPEG, a PNG in a hidden folder, a
 * nameless JPEG in a cache folder, and a text file that must be left out.
 */
package com.special.picturerecovery;

import com.special.picturerecovery.scan.ItemRecord;
import com.special.picturerecovery.scan.RecoverableFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PictureScanTest {

    @Test
    public void scanFindsPicturesAndGroupsThem() throws Exception {
        File plain = Pictures.write("DCIM/Camera/a.jpg", "jpg");
        File hidden = Pictures.write("Pictures/.thumbnails/b.png", "png");
        // This file has no extension, so it can only be recognised by its bytes.
        File noName = Pictures.write("Android/cache/c", "jpg");
        try (FileWriter w = new FileWriter(Pictures.storage("Documents/notes.txt"))) {
            w.write("not a picture");
        }
        Pictures.grantStorage();

        final PictureRecoveryHomeActivity home = Robolectric.buildActivity(PictureRecoveryHomeActivity.class).setup().get();
        // presenter is a private field of the activity, so it is read by reflection.
        final RecoveryPresenter presenter = ReflectionHelpers.getField(home, "presenter");
        // The scan is done once isScanning turns false; await gives it up to 10 s.
        assertTrue(Pictures.await(() -> !presenter.isScanning()));

        // rows: summary, then one section each for hidden folders, found by content, the rest
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < presenter.getItemCount(); i++) {
            ItemRecord item = presenter.getItem(i);
            // Header rows are recorded by their itemType and file rows by their File, so a single
            // list compares both kinds.
            rows.add(item instanceof RecoverableFile ? ((RecoverableFile) item).getFile() : item.itemType);
        }
        // One row per header and per file: 1 summary, three section rows and three files make the
        // 7 rows the adapter reports below.
        assertEquals(java.util.Arrays.asList(1, 4, hidden, 4, noName, 4, plain), rows);
        assertEquals(3, presenter.foundCount());
        assertEquals(7, home.getRecyclerView().getAdapter().getItemCount());
    }
}
