/*
 * Decrypts strings with one shared Cipher instance and a fixed key kept in this class.
 */
package com.special.home;

import com.special.common.crypto.Cipher;

public final class StringDecoder {
    private static final Cipher cipher = new Cipher();
    private static final String key = "4f65fab0835aefcbdb841e7f5a559938";

    public static String decrypt(String str) {
        return cipher.decrypt(str, key);
    }
}
