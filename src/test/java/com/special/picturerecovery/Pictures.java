/*
 * storage resolves paths on Robolectric's emulated external storage. write fills a 64×48 image
 * with noise and saves it there with ImageIO, so tests get real, decodable files. grantStorage
 * gives the app the read and write storage permissions, and await polls a condition while
 * advancing the main looper.
 */
package com.special.picturerecovery;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

// Test pictures on the emulated storage (real JPEG/PNG files written by the JVM) and waiting helpers
class Pictures {
    static File storage(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creating the parent folders lets callers open an output stream at once; the file itself
        // is not created here.
        file.getParentFile().mkdirs();
        return file;
    }

    static File write(String path, String format) throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        // Seeding with the path's hash makes each path's pixels the same on every run and
        // different between paths.
        Random random = new Random(path.hashCode());
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        File file = storage(path);
        // format is an ImageIO writer name such as "jpg" or "png".
        ImageIO.write(image, format, file);
        return file;
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // runs the main looper while background threads work, until the condition holds (10 s at most)
    static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            // idleFor also moves the looper clock 50 ms forward, so delayed posts come due; the
            // real sleep after a false check gives other threads time, and 200 rounds of at least
            // 100 ms set the limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
