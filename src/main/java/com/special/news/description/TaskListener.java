/*
 * Receives a TimedTask through a single onTask callback.
 */
package com.special.news.description;

public interface TaskListener {
    void onTask(TimedTask task);
}
