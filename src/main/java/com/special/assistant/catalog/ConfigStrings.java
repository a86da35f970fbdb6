/*
 * Both tables are decoded once, when the class loads; the fields are not final, so other code can
 * replace them later.
 */
package com.special.assistant.catalog;

import com.special.assistant.StringDecoder;

// The built-in catalog that ConfigParser parses and the cloud catalog's default (CloudConfig.getCatalogJson).
public class ConfigStrings {

    public static String encodedTable = StringDecoder.decode("");

    public static String DEFAULT_CATALOG = StringDecoder.decode("");
}
