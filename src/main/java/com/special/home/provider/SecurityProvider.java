package com.special.home.provider;

import android.content.Context;

import com.special.connector.security.ISecurityPovider;

public class SecurityProvider implements ISecurityPovider {
    @Override
    public void init(Context context) {
    }

    /**
     * 病毒扫描页面不在本工程内, 无页面可打开
     */
    @Override
    public void launch(Context context, int from) {
    }
}
