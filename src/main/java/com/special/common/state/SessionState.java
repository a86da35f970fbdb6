/*
 * Cloud switches for the install helper page; each is read from cloud config under decoded section
 * and key names, with true passed as the default.
 */
package com.special.common.state;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigValues;
import com.special.home.StringDecoder;

/**
 * 安装辅助页的云端开关.
 */
public class SessionState {

    /**
     * @return 安装按钮倒计时
     */
    public static boolean isReady() {
        return CloudConfigValues.getBooleanValue(1, StringDecoder.decrypt(""), StringDecoder.decrypt(""), true);
    }

    /**
     * @return 点击后直接执行, 否则打开主页
     */
    public static boolean isActive() {
        return CloudConfigValues.getBooleanValue(1, StringDecoder.decrypt(""), StringDecoder.decrypt(""), true);
    }
}
