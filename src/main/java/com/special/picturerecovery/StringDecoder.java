/*
 * Decodes a string with the common Cipher and a fixed key, sharing one Cipher instance for every
 * call.
 */
package com.special.picturerecovery;

import com.special.common.crypto.Cipher;

public final class StringDecoder {
    private static final Cipher cipher = new Cipher();

    public static String decode(String str) {
        return cipher.decrypt(str, "4f65fab0835aefcbdb841e7f5a559938");
    }
}
