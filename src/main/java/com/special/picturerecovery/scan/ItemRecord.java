/*
 * Base row of the results list: itemType orders rows, spanSize is set by subclasses, and
 * getItemSpacing gives 0 unless overridden as Header does.
 */
package com.special.picturerecovery.scan;

import android.content.Context;

public class ItemRecord implements Comparable {
    public int itemType;
    public int spanSize;

    public int compareItem(ItemRecord another) {
        // Subtraction orders by type code and cannot overflow for small codes such as the 4 used
        // by Header.
        return itemType - another.itemType;
    }

    @Override
    public int compareTo(Object o) {
        // A raw Comparable, so comparing with anything but an ItemRecord throws
        // ClassCastException.
        return compareItem((ItemRecord) o);
    }

    public int getItemSpacing(Context context) {
        return 0;
    }
}
