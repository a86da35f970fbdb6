/*
 * Abstract list row for a found file; subclasses supply getFile, and the base name is that file's
 * name or an empty string when there is no file.
 */
package com.special.picturerecovery.scan;

import java.io.File;

public abstract class MediaItem extends ItemRecord {
    // found in a hidden (cache) folder
    public boolean secondary;
    // recognised by its content only, its name has no picture suffix
    public boolean deepScan;
    public String extension;

    public abstract File getFile();

    public String getBaseName() {
        return getFile() == null ? "" : getFile().getName();
    }
}
