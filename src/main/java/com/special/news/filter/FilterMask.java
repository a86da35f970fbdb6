/*
 * A filter exposed as an integer mask and a name.
 */
package com.special.news.filter;

public interface FilterMask {
    int getMask();

    String getName();
}
