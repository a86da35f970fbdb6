package com.special.common.state;

import com.ijinshan.cloudconfig.deepcloudconfig.O00000o0;
import com.special.home.StringDecoder;

/**
 * 安装辅助页的云端开关.
 */
public class SessionState {

    /**
     * @return 安装按钮倒计时
     */
    public static boolean isReady() {
        return O00000o0.getBooleanValue(1, StringDecoder.decrypt(""), StringDecoder.decrypt(""), true);
    }

    /**
     * @return 点击后直接执行, 否则打开主页
     */
    public static boolean isActive() {
        return O00000o0.getBooleanValue(1, StringDecoder.decrypt(""), StringDecoder.decrypt(""), true);
    }
}
