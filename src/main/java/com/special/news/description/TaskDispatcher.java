/*
 * Delivers TimedTask objects to registered listeners on one background HandlerThread. The lazily
 * created singleton starts that thread from its constructor through init. post and postDelayed
 * wrap a task in a Message tagged with the task code, and the handler passes each message that
 * isTaskMessage accepts to every listener. Listener callbacks therefore run on the dispatcher
 * thread, not on the caller's thread.
 */
package com.special.news.description;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.special.news.NewsStringDecryptor;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingDeque;

public class TaskDispatcher {

    /**
     * As a LIFO view, add puts each listener at the head, so dispatch visits the most recently
     * added listener first; the deque's iterator does not throw if listeners change during
     * dispatch.
     */
    Collection<TaskListener> listeners = Collections.asLifoQueue(new LinkedBlockingDeque<TaskListener>());

    private TaskDispatcher() {
	init();
    }

    /**
     * Creates the handler thread and its handler if they are missing.
     */
    public synchronized void init() {
        if (handler == null || thread == null) {
	    thread = new HandlerThread(NewsStringDecryptor.decrypt(""), Thread.NORM_PRIORITY);
            // The thread must be started before getLooper, which waits until its looper exists.
            thread.start();
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (TimedTask.isTaskMessage(msg)) dispatchToListeners((TimedTask) msg.obj);
                }
            };
        }
    }

    public void addListener(TaskListener listener) {
        // Duplicates are skipped by an equals check before adding.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(TaskListener listener) {
	try {
	    listeners.remove(listener);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    private void dispatchToListeners(TimedTask task) {
        for (TaskListener i : listeners) i.onTask(task);
    }

    private static volatile TaskDispatcher instance;

    public static TaskDispatcher getInstance() {
        // Double-checked locking; the volatile field makes the fully constructed instance visible
        // to other threads.
        if (instance == null) synchronized (TaskDispatcher.class) {
            if (instance == null) {
                instance = new TaskDispatcher();
            }
        }
        return instance;
    }

    HandlerThread thread;
    Handler handler;

    public void post(TimedTask task) {
        Message msg = Message.obtain();
        // message code that marks a TimedTask
        msg.what = 20140508;
        msg.obj = task;
        handler.sendMessage(msg);
    }

    /**
     * Schedules the task after the given delay.
     * @see Handler#sendMessageDelayed(Message, long)
     */
    public void postDelayed(TimedTask task, long delay) {
        Message msg = Message.obtain();
        // Must equal the code that TimedTask.isTaskMessage checks, or the handler ignores the
        // message.
        msg.what = 20140508;
        msg.obj = task;
        // The delay is in milliseconds.
        handler.sendMessageDelayed(msg, delay);
    }

}
