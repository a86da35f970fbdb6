package com.special.home.provider;

import android.content.Context;

import com.special.connector.interfaces.IPopupToolService;

public class PopupToolService implements IPopupToolService {
    @Override
    public void init(Context context) {
    }

    /**
     * 弹窗工具不在本工程内, 无可初始化内容
     */
    @Override
    public void init() {
    }
}
