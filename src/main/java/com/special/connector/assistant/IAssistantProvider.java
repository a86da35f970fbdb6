/*
 * ARouter assistant contract: receive triggers, check whether a trigger and function type may
 * proceed, prepare an ad in an activity, open a fail result, and reset.
 */
package com.special.connector.assistant;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAssistantProvider extends IProvider {
    void onTrigger(int triggerType);

    boolean isAllowed(int triggerType, int funcType, String reason);

    void reset();

    void prepareAd(Activity activity, int funcType, int triggerType);

    void openFailResult(Context context, int triggerType);
}
