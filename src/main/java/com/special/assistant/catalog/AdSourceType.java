/*
 * Two ad source kinds, primary and secondary, in that ordinal order.
 */
package com.special.assistant.catalog;

public enum AdSourceType {
    PRIMARY,
    SECONDARY
}
