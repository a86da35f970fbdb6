/*
 * Reads assistant settings from the cloud configuration through CloudConfigValues. Each call
 * passes the same leading argument 1, a section or group name, a key and a default value. Every
 * method is static and keeps no state, so each call performs a fresh lookup.
 */
package com.special.assistant.config;

import android.text.TextUtils;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigValues;
import com.special.assistant.StringDecoder;

public class CloudConfigReader {
    private static final String groupName
            = StringDecoder.decode("");
    private static final String spareKeyD
            = StringDecoder.decode("");
    private static final String spareKeyE
            = StringDecoder.decode("");
    private static final String spareKeyF
            = StringDecoder.decode("");
    private static final String idListKey
            = StringDecoder.decode("");
    private static final String spareKeyG
            = StringDecoder.decode("");
    private static final String spareKeyH
            = StringDecoder.decode("");
    private static final String spareKeyI
            = StringDecoder.decode("");
    private static final String sectionName
            = StringDecoder.decode("");
    private static final String retryCountKey
            = StringDecoder.decode("");
    private static final String promptEnabledKey
            = StringDecoder.decode("");
    private static final String autoRunEnabledKey
            = StringDecoder.decode("");
    private static final String idListDefault
            = StringDecoder.decode("");
    private static final String spareKeyJ
            = StringDecoder.decode("");
    private static final String listSeparator
            = StringDecoder.decode("");
    private static final String spareKeyK
            = StringDecoder.decode("");
    private static final String spareKeyL
            = StringDecoder.decode("");
    private static final String spareKeyM
            = StringDecoder.decode("");

    /**
     * The last argument, 3, is the default passed to the lookup.
     */
    public static int getMaxRetries() {
        return CloudConfigValues.getIntValue(1, sectionName, retryCountKey, 3);
    }

    /**
     * This flag and isAutoRunEnabled both pass true as their default.
     */
    public static boolean isPromptEnabled() {
        return CloudConfigValues.getBooleanValue(1, sectionName,
                promptEnabledKey, true);
    }

    public static boolean isAutoRunEnabled() {
        return CloudConfigValues.getBooleanValue(1, sectionName,
                autoRunEnabledKey, true);
    }

    // Parses the separator-delimited id list from cloud config.
    public static int[] getIdList() {
        String raw = CloudConfigValues.getStringValue(1, groupName,
                idListKey, idListDefault);
        // A null or empty string gives a zero-length array, never null.
        if (TextUtils.isEmpty(raw)) {
            return new int[0];
        }
        // String.split treats the separator as a regular expression and drops trailing empty
        // parts, so a trailing separator adds no entry.
        String[] parts = raw.split(listSeparator);
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Each part must be a plain integer. Parts 3 and 7 give {3, 7}, but an empty middle
            // part or a space around a number makes parseInt throw NumberFormatException, which
            // reaches the caller.
            result[i] = Integer.parseInt(parts[i]);
        }
        return result;
    }
}
