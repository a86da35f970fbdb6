/*
 * Plain holder pairing a file with a selection flag; both fields are public and set directly.
 */
package com.special.picturerecovery.media;

import java.io.File;

public class MediaImage {
    public File file;
    public boolean selected;
}
