/*
 * A MediaItem wrapping one File, with per-item flags and a label; it sorts by the file's
 * last-modified time and counts as equal to another when their absolute paths match.
 */
package com.special.picturerecovery.scan;

import android.content.Context;

import androidx.annotation.NonNull;

import com.special.picturerecovery.StringDecoder;
import com.special.utils.DeviceUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

public class RecoverableFile extends MediaItem implements Serializable {
    private File file;
    public boolean checked;
    public boolean starred;
    public boolean corrupt;
    public boolean recovered;
    public boolean hidden;
    public String label = "";

    @Override
    public int compareTo(@NonNull Object o) {
        // Casts to ItemRecord, so comparing with any other type throws ClassCastException.
        return compareItem((ItemRecord) o);
    }

    public RecoverableFile(File file) {
        this.itemType = 5;
        this.spanSize = 1;
        this.file = file;
    }

    public File getFile() {
        return this.file;
    }

    @Override
    public int compareItem(@NonNull ItemRecord another) {
        if ((another instanceof RecoverableFile) && this.file != null && ((RecoverableFile) another).file != null) {
            // Only the sign of the difference is returned, so overflow in a long-to-int conversion
            // cannot flip the order; the older file sorts first, and 1000 against 5000 gives -1.
            long modifyDiff = this.file.lastModified() - ((RecoverableFile) another).file.lastModified();
            if (modifyDiff == 0) {
                return 0;
            }
            if (modifyDiff > 0) {
                return 1;
            }
            return -1;
        }
        // Mixed types or a null file fall back to the parent's ordering.
        return super.compareItem(another);
    }

    public String getPath() {
        if (this.file == null) {
            return "";
        }
        return this.file.getAbsolutePath();
    }

    @Override
    public boolean equals(Object another) {
        if (another == null) {
            return false;
        }
        if (another instanceof RecoverableFile) {
            // Compares absolute paths, so separately built objects for the same path, such as
            // those from FileCache.create, count as equal.
            return ((RecoverableFile) another).file.getAbsolutePath().equals(this.file.getAbsolutePath());
        }
        return false;
    }

    public String getName() {
        return this.file != null ? this.file.getName() : "";
    }

    @Override
    public int getItemSpacing(Context context) {
        return DeviceUtils.dp2px(context, 11.0f);
    }

    public String getDateLabel() {
        try {
            // Date.toString formats in the device's default time zone; a null file or any other
            // exception gives an empty label.
            return StringDecoder.decode("") + new Date(this.file.lastModified()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
