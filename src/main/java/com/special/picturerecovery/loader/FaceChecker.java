/*
 * Decides whether an image file shows a face: the file is decoded to a bitmap, passed to the
 * platform FaceDetector, and the bitmap is then recycled.
 */
package com.special.picturerecovery.loader;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import com.special.picturerecovery.BitmapLoader;
import com.special.picturerecovery.StringDecoder;

import java.io.File;

public class FaceChecker {

    private static final String tagMain = StringDecoder.decode("");
    private static final String tagSecondary = StringDecoder.decode("");
    private static final String tagThird = StringDecoder.decode("");

    /**
     * Returns false for a null or missing file, a bitmap that fails to load, or a bitmap that is
     * not RGB_565, the only format FaceDetector accepts.
     */
    public static boolean hasFace(File file, boolean deepCheck) {
        boolean hasFace = false;
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapLoader.loadBitmap(file.getPath(), true, 400, 400);
            if (bitmap != null && bitmap.getConfig() == Bitmap.Config.RGB_565) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // FaceDetector requires an even bitmap width
                if (width % 2 > 0) {
                    width++;
                    // For example, a 401-pixel-wide bitmap is stretched to 402 pixels at the same
                    // height, so the detector built below matches the bitmap's size.
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                }

                // At most one face is requested, since only a count above zero matters.
                FaceDetector faceDetector = new FaceDetector(width, height, 1);
                FaceDetector.Face[] faces = new FaceDetector.Face[1];
                int num = faceDetector.findFaces(bitmap, faces);

                try {
                    // Recycling frees the pixel memory once detection is done; the bitmap is not
                    // used after this.
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (num > 0) hasFace = true;
            }
        }
        return hasFace;
    }
}
