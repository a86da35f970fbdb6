/*
 * Base task that stamps the time it is submitted, queues itself on the shared dispatcher, and
 * reports three durations built from its start, dispatch and finish timestamps.
 */
package com.special.news.description;

import android.os.Message;

import com.special.news.NewsStringDecryptor;

public class TimedTask {
    protected long startTime = 0, dispatchTime = 0, finishTime = 0;
    protected int priority = 0;

    public static boolean isTaskMessage(Message msg) {
	return msg.what == 20140508 && msg.obj != null && msg.obj instanceof TimedTask;
    }

    public void submit() {
        startTime = System.currentTimeMillis();
        TaskDispatcher.getInstance().post(this);
    }

    @Override
    public String toString() {
	// Example: start 1000, dispatch 1040 and finish 1100 give 100, 40 and 60 ms.
	return String.format(NewsStringDecryptor.decrypt(""), finishTime-startTime, dispatchTime-startTime, finishTime-dispatchTime);
    }

}
