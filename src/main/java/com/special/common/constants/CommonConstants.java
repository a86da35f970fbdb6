package com.special.common.constants;

/**
 * 公共常量.
 */
public class CommonConstants {

    /**
     * 应用的主语言代码.
     */
    public static final String LOCALE_TAG = "zh";
}
