/*
 * Stand-in for the project's string cipher, whose source is not part of this code. It decodes nothing: it hands back
 * its input unchanged, so every hidden string of the app stays hidden (an empty string at run time).
 */
package com.special.common.crypto;

public final class Cipher {

    public String decrypt(String text, String key) {
        return text;
    }
}
