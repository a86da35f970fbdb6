/*
 * One process-wide holder for a list of chosen files, set by one screen and read by another; both
 * accessors lock on the instance.
 */
package com.special.picturerecovery;

import com.special.picturerecovery.scan.RecoverableFile;

import java.util.List;

// Hands the chosen files from one screen to the recovering screen
public class SelectionHolder {
    private static final SelectionHolder instance = new SelectionHolder();
    private List<RecoverableFile> selection;

    public static SelectionHolder getInstance() {
        return instance;
    }

    public synchronized void setSelection(List<RecoverableFile> selection) {
        // Keeps the caller's list itself, so later changes to that list show through here.
        this.selection = selection;
    }

    public synchronized List<RecoverableFile> getSelection() {
        return selection;
    }
}
