/*
 * Decodes strings by passing each to one shared Cipher with a fixed key.
 */
package app.ads;

import com.special.common.crypto.Cipher;

public final class StringResolver {
    private static final Cipher decryptor = new Cipher();

    public static String decode(String encoded) {
        return decryptor.decrypt(encoded, "4f65fab0835aefcbdb841e7f5a559938");
    }
}
