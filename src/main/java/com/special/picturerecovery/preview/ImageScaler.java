/*
 * Holds the image's rectangle in view coordinates (bounds) and its scale, laid out on the first
 * getTiles call with a non-empty visible area, and hands out decoded tiles covering the visible
 * part of the image. Tiles come from a BitmapRegionDecoder at a power-of-two sample chosen from
 * the scale and are cached by row and column until the sample or the image changes. zoomTo, settle
 * and toggleZoom move bounds and ask the view through ImageViewApi to redraw. Most methods lock on
 * the instance, and empty bounds means layout is still to do.
 */
package com.special.picturerecovery.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Keeps the scale and place of a large image in view coordinates and decodes it in tiles,
// sampled down to the current scale, for the part that is visible
public class ImageScaler {
    private final ImageViewApi api;
    private final int tileSize;
    /**
     * Where the whole image lies in view coordinates at the current scale; empty until layout
     * runs.
     */
    private final RectF bounds = new RectF();
    /**
     * Keyed by row shifted into the high 32 bits with the column in the low bits.
     */
    private final Map<Long, Tile> tiles = new HashMap<>();
    private BitmapRegionDecoder decoder;
    private ScaleType scaleType = ScaleType.fromValue(ScaleType.Presets.DEFAULT);
    private boolean animateScaleType;
    private float minimumScale;
    /**
     * Float.MAX_VALUE marks no maximum set, which getMaximumScale replaces with a default.
     */
    private float maximumScale = Float.MAX_VALUE;
    /**
     * Any value of 0 or less means no scale was asked for and layout uses the fitting scale.
     */
    private float requestedScale = -1;
    private float scale = 1;
    private float baseScale = 1;
    /**
     * Sample the cached tiles were decoded at; starts at 0, so the first getTiles always sets it
     * anew.
     */
    private int tileSample;
    /**
     * Set by setScaleType when animating; the next getTiles zooms from the current place to the
     * new fit.
     */
    private boolean refit;

    public interface ScaleListener {
        void onScaleChanged(float scale);
    }

    public static class Tile {
        public Bitmap bitmap;
        public Rect src;
        public RectF dst;
        /**
         * The tile's area in full-resolution image pixels; dst is recomputed from it on every
         * getTiles call.
         */
        final Rect region;

        Tile(Bitmap bitmap, Rect region) {
            this.bitmap = bitmap;
            this.region = region;
            this.src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public ImageScaler(DisplayMetrics metrics, ImageViewApi api) {
        this.api = api;
        // Tile edge in decoded bitmap pixels: a quarter of the longer screen side, at least 256,
        // so a 1080x2340 screen gives 585.
        this.tileSize = Math.max(256, Math.max(metrics.widthPixels, metrics.heightPixels) / 4);
    }

    // with animateScaleType the image is zoomed from where it is to the new fit, else placed anew
    public synchronized void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        if (animateScaleType) {
            refit = true;
        } else {
            bounds.setEmpty();
        }
        api.invalidateImage();
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setAnimateScaleType(boolean animate) {
        this.animateScaleType = animate;
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public float getMinimumScale() {
        // With no minimum set the fitting scale is the floor, so by default the image cannot be
        // zoomed out past its fit.
        return minimumScale > 0 ? minimumScale : baseScale;
    }

    public float getMaximumScale() {
        // Default maximum is four times the fit and at least 2: a base of 0.25 gives 2, a base of
        // 1 gives 4.
        return maximumScale == Float.MAX_VALUE ? Math.max(baseScale * 4, 2) : maximumScale;
    }

    public synchronized void setScale(float scale) {
        requestedScale = scale;
        // Before layout the request is only stored for layout to use; after it, the zoom is
        // applied at once about the image centre.
        if (scale > 0 && !bounds.isEmpty()) {
            zoomTo(scale, bounds.centerX(), bounds.centerY());
        }
    }

    public float getScale() {
        return scale;
    }

    public float getBaseScale() {
        return baseScale;
    }

    public void attach() {
        api.invalidateImage();
    }

    /**
     * Recycles the tile bitmaps but keeps the decoder and bounds, so the next getTiles decodes
     * again.
     */
    public synchronized void detach() {
        clearTiles();
    }

    public void setImage(String path) {
        try {
            // On IOException open(null) drops the old image; getTiles then returns nothing and the
            // size getters report 0.
            open(BitmapRegionDecoder.newInstance(path, false));
        } catch (IOException e) {
            open(null);
        }
    }

    public void setImage(File file) {
        setImage(file.getAbsolutePath());
    }

    public void setImage(InputStream stream) {
        try {
            open(BitmapRegionDecoder.newInstance(stream, false));
        } catch (IOException e) {
            open(null);
        }
    }

    /**
     * Old tiles are recycled before their decoder, and bounds is cleared so the next getTiles lays
     * out the new image; requestedScale is kept.
     */
    private synchronized void open(BitmapRegionDecoder newDecoder) {
        clearTiles();
        if (decoder != null) {
            decoder.recycle();
        }
        decoder = newDecoder;
        bounds.setEmpty();
        api.invalidateImage();
    }

    public int getImageWidth() {
        return decoder == null ? 0 : decoder.getWidth();
    }

    public int getImageHeight() {
        return decoder == null ? 0 : decoder.getHeight();
    }

    public RectF getImageBounds() {
        return bounds;
    }

    public float fitScale(Rect visible) {
        float w = getImageWidth();
        float h = getImageHeight();
        if (w == 0 || h == 0) {
            return 1;
        }
        // Example: a 4000x3000 image in a 1000x1500 area gives fitW 0.25 and fitH 0.5, so
        // FIT_CENTER and CENTER_INSIDE pick 0.25, CENTER_CROP 0.5, NONE 1, and FIT_AUTO, through
        // default, fitW 0.25.
        float fitW = visible.width() / w;
        float fitH = visible.height() / h;
        switch (scaleType) {
            case NONE:
                return 1;
            case FIT_CENTER:
                return Math.min(fitW, fitH);
            case CENTER_CROP:
                return Math.max(fitW, fitH);
            case CENTER_INSIDE:
                return Math.min(1, Math.min(fitW, fitH));
            default:
                return fitW;
        }
    }

    // first placement: scaled by the scale type (or the scale asked for) and centred
    private void layout(Rect visible) {
        baseScale = fitScale(visible);
        scale = requestedScale > 0 ? requestedScale : baseScale;
        float w = getImageWidth() * scale;
        float h = getImageHeight() * scale;
        bounds.set(visible.centerX() - w / 2, visible.centerY() - h / 2, visible.centerX() + w / 2, visible.centerY() + h / 2);
        // An image taller than the area is aligned to the top instead of centred.
        if (h > visible.height()) {
            bounds.offset(0, visible.top - bounds.top);
        }
    }

    public synchronized List<Tile> getTiles(Rect visible) {
        List<Tile> result = new ArrayList<>();
        if (decoder == null || visible.isEmpty()) {
            return result;
        }
        // Layout happens here lazily because the visible area is only known once the view asks for
        // tiles.
        if (bounds.isEmpty()) {
            layout(visible);
        } else if (refit) {
            refit = false;
            baseScale = fitScale(visible);
            zoomTo(baseScale, bounds.centerX(), bounds.centerY());
            settle(visible);
        }
        RectF shown = new RectF(visible);
        // intersect clips shown to the image and returns false when they do not overlap at all,
        // giving an empty list.
        if (!shown.intersect(bounds)) {
            return result;
        }
        // Largest power of two with sample times 2 no more than 1/scale: scale 0.3 gives 1/scale
        // 3.33 and sample 2; any scale of 0.5 or more gives 1.
        int sample = 1;
        while (sample * 2 <= 1 / scale) {
            sample *= 2;
        }
        // Cached tiles were decoded at another resolution, so a new sample discards all of them.
        if (sample != tileSample) {
            clearTiles();
            tileSample = sample;
        }
        // Image pixels covered by one tile, so each decoded bitmap stays near tileSize pixels: 585
        // times 2 is 1170 image pixels, decoded to 585.
        int size = tileSize * sample;
        // View offsets are divided by scale to get image pixels, then by size to get tile indices;
        // left and top round down, right and bottom round up as exclusive ends. At scale 0.3 an
        // offset of 100 view pixels is 333 image pixels, column 0.
        int left = (int) ((shown.left - bounds.left) / scale) / size;
        int top = (int) ((shown.top - bounds.top) / scale) / size;
        int right = (int) Math.ceil((shown.right - bounds.left) / scale / size);
        int bottom = (int) Math.ceil((shown.bottom - bounds.top) / scale / size);
        for (int row = top; row < bottom; row++) {
            for (int col = left; col < right; col++) {
                // shown lies inside bounds after the intersect, so col is never negative and
                // cannot spill into the row bits.
                Tile tile = tiles.get(((long) row << 32) | col);
                if (tile == null) {
                    // Tiles in the last row and column are clipped to the image edge and so may be
                    // smaller.
                    Rect region = new Rect(col * size, row * size, Math.min(getImageWidth(), (col + 1) * size), Math.min(getImageHeight(), (row + 1) * size));
                    // Empty when rounding puts an index past the image edge.
                    if (region.isEmpty()) {
                        continue;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = sample;
                    Bitmap bitmap = decoder.decodeRegion(region, options);
                    // A failed decode is skipped here and tried again on the next call.
                    if (bitmap == null) {
                        continue;
                    }
                    tile = new Tile(bitmap, region);
                    tiles.put(((long) row << 32) | col, tile);
                }
                // dst comes from the region and the current scale, not the bitmap size, so a
                // sampled bitmap is stretched back to its full area.
                tile.dst = new RectF(bounds.left + tile.region.left * scale, bounds.top + tile.region.top * scale,
                        bounds.left + tile.region.right * scale, bounds.top + tile.region.bottom * scale);
                result.add(tile);
            }
        }
        return result;
    }

    /**
     * Returned Tile objects share these bitmaps, so tiles from an earlier list cannot be drawn
     * after this runs.
     */
    private void clearTiles() {
        for (Tile tile : tiles.values()) {
            tile.bitmap.recycle();
        }
        tiles.clear();
    }

    public synchronized void zoomTo(float newScale, float focusX, float focusY) {
        // After clamping, bounds is scaled about the focus so the point under it stays put: left
        // 0, focus 500, scale 1 to 2 gives left 500 + (0 - 500) * 2 = -500.
        newScale = Math.max(getMinimumScale(), Math.min(getMaximumScale(), newScale));
        float f = newScale / scale;
        bounds.set(focusX + (bounds.left - focusX) * f, focusY + (bounds.top - focusY) * f,
                focusX + (bounds.right - focusX) * f, focusY + (bounds.bottom - focusY) * f);
        scale = newScale;
        // Only a view that also implements ScaleListener hears about the new scale.
        if (api instanceof ScaleListener) {
            ((ScaleListener) api).onScaleChanged(newScale);
        }
        api.awakenBars();
        api.invalidateImage();
    }

    // the part of a drag that keeps the image covering the view where it is larger than the view
    public synchronized Point computeScrollDelta(Rect visible, float dx, float dy) {
        // dx is held between bounds.left - visible.left and bounds.right - visible.right; if the
        // image overhangs the left edge by 50, dx cannot go below -50, and an image no wider than
        // the area gives 0.
        int x = bounds.width() <= visible.width() ? 0 : Math.round(Math.max(bounds.left - visible.left, Math.min(bounds.right - visible.right, dx)));
        int y = bounds.height() <= visible.height() ? 0 : Math.round(Math.max(bounds.top - visible.top, Math.min(bounds.bottom - visible.bottom, dy)));
        return new Point(x, y);
    }

    // centres an image smaller than the view, closes gaps at the edges of a larger one
    public synchronized void settle(Rect visible) {
        float dx = bounds.width() <= visible.width() ? visible.centerX() - bounds.centerX()
                : bounds.left > visible.left ? visible.left - bounds.left : bounds.right < visible.right ? visible.right - bounds.right : 0;
        float dy = bounds.height() <= visible.height() ? visible.centerY() - bounds.centerY()
                : bounds.top > visible.top ? visible.top - bounds.top : bounds.bottom < visible.bottom ? visible.bottom - bounds.bottom : 0;
        bounds.offset(dx, dy);
        api.awakenBars();
        api.invalidateImage();
    }

    // double tap: zoom in twice the fitting scale at the point, or back to fitting
    public synchronized void toggleZoom(Rect visible, float fitScale, float x, float y) {
        // The 1.01 margin lets float rounding still count as being at the fit: with fit 0.5, scale
        // 0.5 goes to 1.0 and scale 1.0 returns to 0.5.
        zoomTo(scale > fitScale * 1.01f ? fitScale : fitScale * 2, x, y);
        settle(visible);
    }

    /**
     * Scrollbar values: the ranges are the image size in view pixels and the offsets are the view
     * scroll measured from the image's left or top edge.
     */
    public int horizontalScrollOffset(int scrollX) {
        return Math.round(scrollX - bounds.left);
    }

    public int horizontalScrollRange() {
        return Math.round(bounds.width());
    }

    public int verticalScrollOffset(int scrollY) {
        return Math.round(scrollY - bounds.top);
    }

    public int verticalScrollRange() {
        return Math.round(bounds.height());
    }
}
