/*
 * Decrypts string constants with one shared Cipher and a fixed key; the other files obtain their
 * keys through decode.
 */
package com.special.splash;

import com.special.common.crypto.Cipher;

/**
 * 字符串表.
 */
public final class Strings {

    private static final Cipher decoder
            = new Cipher();

    /**
     * 将密文字符串解码.
     * @param encrypted 密文字符串
     * @return  明文字符串
     */
    public static String decode(String encrypted) {
        return decoder.decrypt(encrypted,
                "4f65fab0835aefcbdb841e7f5a559938");
    }

}
