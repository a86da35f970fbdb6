/*
 * Decrypts the news module's stored strings with one shared Cipher and a single fixed key.
 */
package com.special.news;

import com.special.common.crypto.Cipher;

public final class NewsStringDecryptor {
    private static final Cipher cipher = new Cipher();

    public static String decrypt(String str) {
        return cipher.decrypt(str, "4f65fab0835aefcbdb841e7f5a559938");
    }
}
