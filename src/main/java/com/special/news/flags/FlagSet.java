/*
 * Accumulates bit flags into one int and renders them as hex. addFlag accepts only a single power
 * of two from 1 up to 524288, ORs it in and returns this for chaining. Anything else, including
 * zero or a mix of bits, throws a RuntimeException.
 */
package com.special.news.flags;

import com.special.news.NewsStringDecryptor;

public class FlagSet {
    int flags = 0;
    public final int
            bit1 = 0x01,
            bit2 = 0x02,
            bit4 = 0x04,
            bit8 = 0x08,
            bit16 = 0x10,
            bit32 = 0x20,
            bit64 = 0x40,
            bit128 = 0x80,
            bit256 = 0x100,
            bit512 = 0x200,
            bit1024 = 0x400;

    public FlagSet() {

    }

    public FlagSet addFlag(int flag) {
        switch (flag) {
            case bit1:
            case bit2:
            case bit4:
            case bit8:
            case bit16:
            case bit32:
            case bit64:
            case bit128:
            case bit256:
            case bit512:
            case bit1024:
            case 2048:
            case 4096:
            case 8192:
            case 16384:
            case 32768:
            case 65536:
            case 131072:
            case 262144:
            case 524288:
                // OR makes adding the same bit twice harmless; flags only grow, since no method
                // clears them.
                flags |= flag;
                break;
            default:
                throw new RuntimeException(NewsStringDecryptor.decrypt(""));
        }
        return this;
    }


    public String toHex() {
        String r = Integer.toHexString(flags);
        // Picks between two format patterns depending on whether the hex text is one digit long.
        // For example, flags 0x5 gives "5" and takes the first pattern, while 0x105 gives "105"
        // and takes the second.
        if (r.length() == 1) {
            r = String.format(NewsStringDecryptor.decrypt(""), r);
        } else {
            r = String.format(NewsStringDecryptor.decrypt(""), r);
        }
        return r;
    }

}
