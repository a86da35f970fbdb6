/*
 * Maps a numeric type code to a decoded message. Fixed codes return their own text; any code from
 * 2000 to 2999 formats its offset above 2000 into a template, so 2042 passes 42; unknown codes
 * return an empty string.
 */
package com.special.picturerecovery.scan;

import com.special.picturerecovery.StringDecoder;

public class ErrorMessages {
    public static String messageFor(int type) {
        if (type == 1001) {
            return StringDecoder.decode("");
        } else if (type == 1002) {
            return StringDecoder.decode("");
        } else if (type == 1003) {
            return StringDecoder.decode("");
        } else if (type >= 2000 && type <= 2999) {
            int reason = type - 2000;
            return String.format(StringDecoder.decode(""), reason);
        } else if (type == 4007) {
            return StringDecoder.decode("");
        } else if (type == 4008) {
            return StringDecoder.decode("");
        } else if (type == 4009) {
            return StringDecoder.decode("");
        } else if (type == 4010) {
            return StringDecoder.decode("");
        } else if (type == 4011) {
            return StringDecoder.decode("");
        } else if (type == 4012) {
            return StringDecoder.decode("");
        } else if (type == 4013) {
            return StringDecoder.decode("");
        } else if (type == 4014) {
            return StringDecoder.decode("");
        } else if (type == 5015) {
            return StringDecoder.decode("");
        }
        return "";
    }

}
