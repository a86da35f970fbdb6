/*
 * Adds info and error shortcuts to BaseLogger that write under this class's own fixed tag.
 */
package com.special.assistant.ads;

import com.special.assistant.StringDecoder;
import com.special.utils.BaseLogger;

public class Logger extends BaseLogger {

    private static final String logTag = StringDecoder.decode("");

    public static void logInfo(final String info) {
        log(logTag, info);
    }

    public static void logError(final String error) {
        error(logTag, error);
    }
}
