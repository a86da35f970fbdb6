/*
 * Builds fresh tasks for each trigger in the order 3, 4, 5, 7, 8 and skips any the factory returns
 * as null. If 3 and 4 decline and 5 shows, tasks 7 and 8 are never asked.
 */
package app.splash;

import android.content.Context;

import com.special.connector.assistant.IOutSceneShowTask;

// Offers a trigger (screen on, Wi-Fi connected, ...) to the out-of-app scene tasks in turn; the first one that shows wins.
public class TriggerManager {
    private static final int[] TASK_TYPES = {3, 4, 5, 7, 8};

    public static void processTrigger(Context context, int triggerType) {
        for (int taskType : TASK_TYPES) {
            IOutSceneShowTask task = OutSceneTaskFactory.createTask(taskType);
            if (task != null && task.show(context, triggerType)) {
                return;
            }
        }
    }
}
