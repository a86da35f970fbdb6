/*
 * Logs messages at debug level under one tag, decoded once when the class loads.
 */
package com.special.utils;

import com.special.home.StringDecoder;

public final class ErrorLogger extends BaseLogger {

    private static final String logTag = StringDecoder.decrypt("");

    public static void print(String msg) {
        debug(logTag, msg);
    }
}
