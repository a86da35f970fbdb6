/*
 * A process-wide singleton that sends each event and value pair as a broadcast limited to this
 * package, so only in-app receivers registered for ACTION_EVENT get it. It needs BaseApplication's
 * context to be set first.
 */
package com.special.base.event;

import android.content.Context;
import android.content.Intent;

import com.special.base.application.BaseApplication;

/**
 * 应用内事件分发: 以本应用内广播发出 (事件编号, 值).
 */
public class EventDispatcher {

    public static final String ACTION_EVENT = "com.special.base.event.EVENT";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_VALUE = "value";

    private static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void dispatch(int event, int value) {
        Context context = BaseApplication.getContext();
        context.sendBroadcast(new Intent(ACTION_EVENT).setPackage(context.getPackageName())
                .putExtra(EXTRA_EVENT, event).putExtra(EXTRA_VALUE, value));
    }
}
