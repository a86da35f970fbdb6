/*
 * Maps an int task type to an IOutSceneShowTask: types 3, 4, 7 and 8 get a new instance on each
 * call, type 5 is resolved through ARouter by interface, and any other type returns null.
 */
package app.splash;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.assistant.StringDecoder;
import com.special.connector.assistant.IOutSceneShowTask;

//为不同类型的场景提供任务
public class OutSceneTaskFactory {

    public static IOutSceneShowTask createTask(int taskType) {
        switch (taskType) {
            case 3:
                return new CooldownGate();
            case 4:
                return new InterstitialShower();
            case 5:
                return ARouter.getInstance().navigation(IOutSceneShowTask.class);
            case 7:
                return new WallpaperCheckTask();
            case 8:
                return new AppLaunchTask();
            default:
                return null;
        }
    }

}
