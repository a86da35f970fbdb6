/*
 * Checks FormatDetector.detect with every FileFormat as a candidate. A real JPEG is matched by its
 * content, the same bytes with the last two removed match nothing, and three bytes that cannot
 * carry a PNG header are still reported as PNG through the .png name.
 */
package com.special.picturerecovery;

import com.special.picturerecovery.loader.FileFormat;
import com.special.picturerecovery.loader.FormatDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FormatDetectorTest {

    /**
     * Writes raw bytes under cache/ on the emulated storage and returns the path string that
     * detect takes.
     */
    private static String write(String name, byte[] data) throws Exception {
        File file = Pictures.storage("cache/" + name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file.getPath();
    }

    // by content a format needs its header at the start and its trailer at the very end of the file
    @Test
    public void contentMatchNeedsHeaderAndTrailer() throws Exception {
        File whole = Pictures.write("cache/whole", "jpg");
        assertEquals(FileFormat.JPG, FormatDetector.detect(whole.getPath(), FileFormat.values()));
        byte[] bytes = Files.readAllBytes(whole.toPath());
        // Dropping the final two bytes removes the JPEG end marker, so a matching header alone
        // must not be enough.
        assertNull(FormatDetector.detect(write("cut", Arrays.copyOf(bytes, bytes.length - 2)), FileFormat.values()));
        assertEquals(FileFormat.PNG, FormatDetector.detect(write("shot.png", new byte[]{1, 2, 3}), FileFormat.values()));
    }
}
