/*
 * Maps integer codes to fitting modes, which ImageScaler.fitScale turns into the starting scale.
 */
package com.special.picturerecovery.preview;

// How the image is first fitted into the view (values as in the IntensifyImageView scaleType attribute)
public enum ScaleType {
    NONE(0), FIT_CENTER(1), FIT_AUTO(2), CENTER_CROP(3), CENTER_INSIDE(4);

    public final int value;

    ScaleType(int value) {
        this.value = value;
    }

    public static ScaleType fromValue(int value) {
        for (ScaleType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // An unknown code falls back to DEFAULT; the recursion ends because 2 always matches
        // FIT_AUTO.
        return fromValue(Presets.DEFAULT);
    }

    public static class Presets {
        public static final int DEFAULT = 2;
    }
}
