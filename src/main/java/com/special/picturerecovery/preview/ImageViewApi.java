/*
 * Two calls the scaler makes on its view, invalidateImage after the image moves or changes and
 * awakenBars after a zoom or settle, plus listener types; the three tap listeners each receive a
 * boolean inImage.
 */
package com.special.picturerecovery.preview;

// What the scaler asks of the view that shows the image, and the view's tap/scale listeners
public interface ImageViewApi {
    void invalidateImage();

    boolean awakenBars();

    interface OnSingleTapListener {
        void onSingleTap(boolean inImage);
    }

    interface OnDoubleTapListener {
        boolean onDoubleTap(boolean inImage);
    }

    interface OnLongPressListener {
        void onLongPress(boolean inImage);
    }

    interface OnScaleChangeListener {
        void onScaleChanged(float scale);
    }
}
