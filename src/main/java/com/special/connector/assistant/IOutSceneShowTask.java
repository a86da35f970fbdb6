/*
 * ARouter task that shows something for a trigger mode and returns whether it was shown.
 */
package com.special.connector.assistant;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IOutSceneShowTask extends IProvider {
    boolean show(Context context, int triggerMode);
}
