/*
 * Null-tolerant emptiness checks over TextUtils: null and zero-length strings count as empty,
 * while whitespace such as " " counts as valid.
 */
package com.special.utils;

import android.text.TextUtils;

public final class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isValid(String text) {
        return !TextUtils.isEmpty(text);
    }
}
