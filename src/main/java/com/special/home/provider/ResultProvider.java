package com.special.home.provider;

import android.content.Context;

import com.special.connector.result.IResultProvider;

public class ResultProvider implements IResultProvider {
    @Override
    public void init(Context context) {
    }

    /**
     * 结果页不在本工程内, 无需准备
     */
    @Override
    public void prepare() {
    }
}
