/*
 * An ItemRecord that groups recoverable files: stage picks its label, nextName and nextSuffix
 * cycle through fixed string tables, and fill keeps a preview of up to five RecoverableFile
 * entries.
 */
package com.special.picturerecovery.scan;

import com.special.picturerecovery.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemBatch extends ItemRecord {
    public int index;

    public int stage = 0;
    private int nameIndex = 0;
    private String[] names = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    private String[] suffixes = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    private int suffixIndex = 0;
    public List<RecoverableFile> items = new ArrayList();

    public ItemBatch() {
        // Type 1 spanning 4, whereas a RecoverableFile uses type 5 with span 1.
        this.itemType = 1;
        this.spanSize = 4;
    }

    public String label() {
        if (this.stage == 1) {
            return StringDecoder.decode("");
        }
        if (this.stage == 2) {
            return StringDecoder.decode("");
        }
        // Any stage other than 1 or 2, including the default 0, has an empty label.
        return "";
    }

    public String nextSuffix() {
        // The index goes up before it is used, so the first call returns entry 1, then 2, 3, 4, 0,
        // 1 and so on.
        this.suffixIndex++;
        return this.suffixes[this.suffixIndex % this.suffixes.length];
    }

    public String nextName() {
        // Runs the same cycle as nextSuffix, with its own counter.
        this.nameIndex++;
        return this.names[this.nameIndex % this.names.length];
    }

    // Keeps at most the first five recoverable files as a preview
    public void fill(List<ItemRecord> items) {
        // Once five files are held, later calls leave the preview untouched; a null or empty list
        // also keeps the current entries.
        if (items != null && !items.isEmpty() && this.items.size() < 5) {
            this.items.clear();
            for (ItemRecord record : items) {
                if (this.items.size() < 5) {
                    if (record instanceof RecoverableFile) {
                        this.items.add((RecoverableFile) record);
                        if (this.items.size() >= 5) {
                            return;
                        }
                    } else {
                        continue;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
