/*
 * Wraps one scanned file. process fills format from FormatDetector, isValid tells whether a format
 * was found, and isIgnored flags files under 1024 bytes.
 */
package com.special.picturerecovery.item;

import com.special.picturerecovery.loader.FileFormat;
import com.special.picturerecovery.loader.FormatDetector;

import java.io.File;

public class ScanItem {
    // smaller files are icons, not pictures worth a notice
    private static final long MIN_SIZE = 1024;
    private final File file;
    public FileFormat format;

    public ScanItem(File file) {
        this.file = file;
    }

    public void process() {
        // format stays null until process runs, so isValid is false before then.
        format = FormatDetector.detect(file.getPath(), FileFormat.values());
    }

    public boolean isValid() {
        return format != null;
    }

    public boolean isIgnored() {
        return file.length() < MIN_SIZE;
    }

    public File getFile() {
        return file;
    }
}
