/*
 * Thin wrapper that reads an integer from cloud config. readIntConfig reorders its arguments into
 * getIntValue(14, cat, key, defVal), passing defVal as the fallback.
 */
package com.special.splash.prefs;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigValues;
import com.special.splash.Strings;

/**
 * 配置读取器.
 *
 */
public class ConfigReader {

    public static final String keyFirst = Strings.decode(
            "");
    public static final String keySecond = Strings.decode(
            "");
    public static final String keyThird = Strings.decode(
            "");

    /**
     * 读取整数配置.
     *
     * @param key 配置键值
     * @param defVal 默认整数
     * @param cat 分类
     * @return 配置值
     */
    public static int readIntConfig(String key, int defVal,
                                    String cat) {
        return CloudConfigValues.
                getIntValue(14, cat, key, defVal);
    }

}
