/*
 * Records which activity last showed a home prompt, and of what type; the activity is held weakly
 * so it can still be collected. pause and release both clear the record and set the type back to
 * 0.
 */
package com.special.common.prompt;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 主页提示的状态: 当前提示所在页面与提示类型; 页面暂停或释放后清除.
 * 提示的内容在本版本中没有定义, 所以只记录状态, 不画出界面.
 */
public class PromptHelper {

    private static final PromptHelper instance = new PromptHelper();

    private WeakReference<Activity> activity;
    private int type;

    public static PromptHelper getInstance() {
        return instance;
    }

    public void show(Activity activity, int type) {
        this.activity = new WeakReference<>(activity);
        this.type = type;
    }

    public void pause() {
        activity = null;
        type = 0;
    }

    public void release() {
        pause();
    }
}
