/*
 * Two static helpers. The first formats an int's lowercase hex text through a decoded format
 * pattern and has a separate branch for a one-digit result. The second tests whether the number
 * after the last separator in a string shares any bit with a filter's mask.
 */
package com.special.news.model;

import android.text.TextUtils;

import com.special.news.NewsStringDecryptor;
import com.special.news.filter.FilterMask;

public class HexUtils {

    public static String formatHex(int value) {
        String hexString = Integer.toHexString(value);
        if (hexString.length() == 1) {
            return String.format(NewsStringDecryptor.decrypt(""), hexString);
        }
        return String.format(NewsStringDecryptor.decrypt(""), hexString);
    }

    public static boolean matchesMask(String str, FilterMask filterMask) {
        if (TextUtils.isEmpty(str) || str.length() < 3) {
            return false;
        }
        int mask = filterMask.getMask();
        String[] codes = str.split(NewsStringDecryptor.decrypt(""));
        // Only the last piece after splitting is parsed, and a non-numeric tail throws
        // NumberFormatException. For example, a tail of 6 with mask 2 gives 6 & 2 = 2, so the
        // method returns true; with mask 8 it gives 0 and returns false.
        int intCode = Integer.parseInt(codes[codes.length - 1]);
        if ((intCode & mask) != 0) {
            return true;
        }
        return false;
    }
}
