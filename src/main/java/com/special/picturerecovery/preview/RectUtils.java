/*
 * Rectangle tests for the preview.
 */
package com.special.picturerecovery.preview;

import android.graphics.Rect;
import android.graphics.RectF;

public class RectUtils {
    public static boolean isEmpty(RectF rect) {
        // A null rectangle, or one with zero or negative width or height, counts as empty.
        return rect == null || rect.width() <= 0 || rect.height() <= 0;
    }

    // true when the whole image lies inside the visible area
    public static boolean isFullyVisible(Rect visible, RectF image) {
        // Touching edges count as inside, since the comparisons allow equality.
        return visible.left <= image.left && visible.top <= image.top && visible.right >= image.right && visible.bottom >= image.bottom;
    }
}
