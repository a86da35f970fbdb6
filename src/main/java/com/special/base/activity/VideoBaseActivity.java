/*
 * suspendForAd simply runs onFlowFinished, which does nothing here until a subclass overrides it.
 */
package com.special.base.activity;

/**
 * 带等待动画的页面基类: 广告流程接手时结束等待.
 */
public class VideoBaseActivity extends BaseActivity {

    /**
     * 广告接手页面, 结束本页的等待流程.
     */
    public void suspendForAd() {
        onFlowFinished();
    }

    /**
     * 等待流程结束 (子类停止等待动画).
     */
    public void onFlowFinished() {
    }
}
