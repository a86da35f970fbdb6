/*
 * Decodes image files into Bitmaps, either at full resolution or downsampled to a pixel budget,
 * and sets up an LRU cache whose capacity is measured in bitmap bytes. loadBitmap tries a plain
 * decode first unless sampling is forced. It then reads only the image bounds, picks a sample size
 * through computeSampleSize and calculateInSampleFactor, and decodes in RGB_565. If memory runs
 * out, it retries with larger sample sizes. decodeFile does the actual decoding through the file
 * descriptor of an opened stream.
 */
package com.special.picturerecovery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.LruCache;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

public class BitmapLoader {
    private static final String tag = StringDecoder.decode("");
    private LruCache<String, Bitmap> bitmapCache;
    private final int poolSize = 2;
    private Context context;
    private ExecutorService executor = null;
    Handler handler = new Handler(Looper.getMainLooper());

    public BitmapLoader(Context context) {
        this.context = context;
        // The cache budget is one sixteenth of the maximum heap in bytes, because sizeOf reports
        // bytes; a 256 MB heap gives a 16 MB cache.
        this.bitmapCache = new LruCache<String, Bitmap>(((int) Runtime.getRuntime().maxMemory()) / 16) {
            @Override
            protected int sizeOf(String str, Bitmap bitmap) {
                return bitmapSize(str, bitmap);
            }

            protected int bitmapSize(String str, Bitmap bitmap) {
                // Byte size is rowBytes times height. A 1000-pixel-wide ARGB_8888 row is 4000
                // bytes, so 750 rows cost 3,000,000 bytes. A null bitmap counts as zero.
                return bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
            }
        };
    }

    @SuppressLint("NewApi")
    public static Bitmap loadBitmap(String path, boolean forceSampling, int width, int height) {
        // A null or empty path returns null before any file access.
        if (path == null || path.length() <= 0) {
            return null;
        }
        // If this decode returns null for a reason other than memory, that null is returned as is.
        // Only OutOfMemoryError falls through to the sampled path.
        if (!forceSampling) {
            try {
                return decodeFile(path, null);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
        Options options = new Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        try {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // A dimension of -1 means the file could not be read as an image.
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }
            // width*height is the pixel budget. The -1 side length turns off the side-length
            // limit.
            options.inSampleSize = computeSampleSize(options, -1, width * height);
            options.inJustDecodeBounds = false;
            options.inScaled = false;
            // RGB_565 uses two bytes per pixel, half of ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return decodeFile(path, options);
        } catch (OutOfMemoryError e2) {
            try {
                // Each retry raises the sample size by one, which gives at most two extra
                // attempts. If the last one fails, the method returns null.
                options.inSampleSize++;
                options.inJustDecodeBounds = false;
                return decodeFile(path, options);
            } catch (OutOfMemoryError e3) {
                try {
                    options.inSampleSize++;
                    options.inJustDecodeBounds = false;
                    return decodeFile(path, options);
                } catch (OutOfMemoryError e4) {
                    System.gc();
                    return null;
                }
            }
        }
    }

    /**
     * A null options value means a default decode. Open or read failures return null, and the
     * stream is closed in every case.
     */
    private static Bitmap decodeFile(String path, Options options) {
        Bitmap bitmap = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            if (options == null) {
                bitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD());
            } else {
                bitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, options);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Factors up to 8 are rounded up to a power of two, and larger ones up to a multiple of 8. For
     * example, 3 becomes 4, 8 stays 8, 9 becomes 16 and 20 becomes 24.
     */
    private static int computeSampleSize(Options options, int sideLength, int maxPixels) {
        int initialSize = calculateInSampleFactor(options, sideLength, maxPixels);
        int sampleSize = 1;
        if (initialSize <= 8) {
            // round up to a power of two
            while (sampleSize < initialSize) {
                sampleSize <<= 1;
            }
        } else {
            sampleSize = ((initialSize + 7) / 8) * 8;
        }
        return sampleSize;
    }

    private static int calculateInSampleFactor(Options options, int sideLength, int maxPixels) {
        double width = options.outWidth;
        double height = options.outHeight;
        // lowerBound is the smallest factor that brings the pixel count within maxPixels. For
        // 4000x3000 with maxPixels 1,000,000, sqrt(12) is about 3.46, so the bound is 4.
        int lowerBound = maxPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(width * height / maxPixels));
        int upperBound = sideLength == -1 ? 128 : (int) Math.min(Math.floor(width / sideLength), Math.floor(height / sideLength));
        // When the side-length bound is smaller, the pixel budget still wins. From loadBitmap,
        // with sideLength -1, the result is therefore always lowerBound.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxPixels == -1 && sideLength == -1) {
            return 1;
        }
        return sideLength != -1 ? upperBound : lowerBound;
    }
}
