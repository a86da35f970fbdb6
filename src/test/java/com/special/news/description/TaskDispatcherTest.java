/*
 * Checks that a FlagTask submitted on its own reaches a listener registered with the shared
 * TaskDispatcher, handing it across a blocking queue in case it arrives on another thread.
 */
package com.special.news.description;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {

    @Test
    public void submittedTaskReachesListener() throws Exception {
        // A capacity of one is enough for the single task, and offer never blocks, so the listener
        // cannot stall whatever thread calls it.
        final BlockingQueue<TimedTask> received = new ArrayBlockingQueue<>(1);
        TaskListener listener = new TaskListener() {
            @Override
            public void onTask(TimedTask task) {
                received.offer(task);
            }
        };
        TaskDispatcher.getInstance().addListener(listener);
        try {
            FlagTask task = new FlagTask();
            task.submit();
            // poll waits at most 5 s and returns null on timeout, so a task that never arrives
            // fails assertSame instead of hanging the test.
            assertSame(task, received.poll(5, TimeUnit.SECONDS));
        } finally {
            // The dispatcher is a singleton that outlives this test, so the listener is removed
            // even when the assertion fails.
            TaskDispatcher.getInstance().removeListener(listener);
        }
    }
}
