/*
 * A process-wide singleton that walks the user toward setting the app's live wallpaper. It tracks
 * an in-memory state (0 initial, 1 wallpaper setting launched, 2 permission requested, 3 finished)
 * and a show count stored in AppPrefs. init must run first with the Application: it resets the
 * state and registers callbacks that record the last resumed activity, which showGuide and
 * checkCurrentActivity compare the caller against. showGuide ends the guide once the count passes
 * four or a wallpaper is already active, and otherwise launches the wallpaper page.
 * checkCurrentActivity, reached again while a step is pending, either finishes the guide or
 * requests a permission.
 */
package com.special.home.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.common.prefs.AppPrefs;
import com.special.common.wallpaper.LiveWallpaperService;
import com.special.common.wallpaper.WallpaperHelper;
import com.special.connector.app.IAppCfgProvider;
import com.special.home.StringDecoder;
import com.special.permission.PermissionHelper;
import com.special.utils.ErrorLogger;

public class WallpaperGuide {
    private String TAG = WallpaperGuide.class.getSimpleName();
    /**
     * volatile makes other threads see a fully constructed instance under double-checked locking.
     */
    private static volatile WallpaperGuide instance;
    private WallpaperGuide(){}

    // 单例模式获取实例
    public static WallpaperGuide getInstance(){
        if (instance == null){
            synchronized (WallpaperGuide.class){
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null){
                    instance = new WallpaperGuide();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the state and count without changing them, unlike showGuide. It returns true when
     * finished or when the count is five or more.
     */
    public boolean isLimitReached() {
        if (getState() == 3) {
            return true;
        }

        int showTimes = 0;
        showTimes = AppPrefs.getInstance().getWallpaperGuideShowCount();
        ErrorLogger.debug(TAG, StringDecoder.decrypt("") + showTimes);

        if(showTimes > 4) {
            return true; // 超过最大展示次数
        }else {
            return false;
        }
    }

    /**
     * Checks run in order: the enabled flag, then the state, then the count, then whether a
     * wallpaper is already active. For example, state 0 with count 2 and no wallpaper reaches
     * launchWallpaperPage. A result of true means a guide step is pending or was just started.
     */
    public boolean showGuide(Activity activity) {
        if (!AppPrefs.getInstance().isWallpaperGuideEnabled()) {
            ErrorLogger.debug(TAG, StringDecoder.decrypt(""));
            return false;
        }

        if (getState() == 1) {
            ErrorLogger.debug(TAG, StringDecoder.decrypt("")+getState());
            return true;
        }

        // While a permission is pending, the caller is rechecked, but true is returned whatever
        // checkCurrentActivity decides.
        if (getState() == 2) {
            ErrorLogger.debug(TAG, StringDecoder.decrypt("")+getState());
            checkCurrentActivity(activity);
            return true;
        }

        if (getState() == 3) {
            ErrorLogger.debug(TAG, StringDecoder.decrypt("")+getState());
            return false;
        }

        int showTimes = 0;
        showTimes = AppPrefs.getInstance().getWallpaperGuideShowCount();
        ErrorLogger.debug(TAG, StringDecoder.decrypt("") + showTimes);

        if(showTimes > 4) {
            setState(3);
            return false; // 超过最大展示次数
        }

        // Either a running live wallpaper service or the stored flag counts as enabled. Storing 5
        // keeps later isLimitReached calls reporting the limit, since 5 > 4.
        if (isLiveWallpaperActive() || isWallpaperEnabled()) { // 壁纸已经启用
            ErrorLogger.debug(TAG, StringDecoder.decrypt(""));
            getAppCfgProvider().onWallpaperSet(activity, true);
            // 计数置为超过上限，之后不再展示
            AppPrefs.getInstance().setWallpaperGuideShowCount(5);
            setState(3);
            return false;
        } else {
            return launchWallpaperPage(activity);
        }
    }

    /**
     * Acts only in state 1 or 2. A caller other than the last resumed activity returns true with
     * no change. Otherwise an active wallpaper notifies the config provider and finishes the guide
     * (false), while no wallpaper moves on to the permission request (true).
     */
    public boolean checkCurrentActivity(Activity activity) {
        if (getState() < 1 || getState() > 2) {
            ErrorLogger.debug(TAG, StringDecoder.decrypt("")+getState());
            return false;
        }
        if (!TextUtils.equals(activity.getLocalClassName(), currentActivityName)) {
            ErrorLogger.debug(TAG, StringDecoder.decrypt("")+currentActivityName);
            return true;
        } else {
            if (isLiveWallpaperActive() || isWallpaperEnabled()) { // 壁纸已经启用
                getAppCfgProvider().onWallpaperSet(activity, true);
                setState(3);
                ErrorLogger.debug(TAG, StringDecoder.decrypt(""));
                return false;
            } else {
                ErrorLogger.debug(TAG, StringDecoder.decrypt(""));
                requestPermission(activity);
                return true;
            }
        }
    }

    public boolean isWallpaperEnabled() {
        return AppPrefs.getInstance().isWallpaperEnabled();
    }

    public boolean isLiveWallpaperActive() {
        return LiveWallpaperService.isRunning(BaseApplication.getContext());
    }

    /**
     * Only when the caller is the last resumed activity, or that name contains the decoded string,
     * does it move to state 1, raise the count and start setting the wallpaper. For example, a
     * stored count of 4 becomes 5, and showGuide then stops at the over-four check. Both branches
     * return true.
     */
    private boolean launchWallpaperPage(Activity activity) {
        if (TextUtils.equals(activity.getLocalClassName(), currentActivityName)
                || currentActivityName.contains(StringDecoder.decrypt(""))) {
            ErrorLogger.debug(TAG, StringDecoder.decrypt("")+currentActivityName);
            setState(1);
            int showTimes = AppPrefs.getInstance().getWallpaperGuideShowCount();
            AppPrefs.getInstance().setWallpaperGuideShowCount(++showTimes);

            WallpaperHelper wallpaperHelper = new WallpaperHelper();
            wallpaperHelper.setWallpaper(activity, null, (byte) 1);

            ErrorLogger.debug(TAG, StringDecoder.decrypt(""));
            return true;
        }
        ErrorLogger.debug(TAG, StringDecoder.decrypt(""));
        return true;
    }

    private void requestPermission(Activity activity) {
        // The state is set before the request so a later showGuide sees the permission as pending.
        setState(2);
        PermissionHelper.request(activity, 112);
    }

    /**
     * Not persisted; init resets it to 0, while the show count survives in AppPrefs.
     */
    private int state = 0;// 0, 初始状态; 1, 已启动壁纸设置; 2, 已请求权限; 3，结束
    public int getState(){
        return state;
    }

    public boolean isShowing() {
        return state == 1 || state == 2;
    }

    public void init(Application application) {
        state = 0;
        registerLifecycleCallbacks(application);
    }


    public void setState(int state) {
        this.state = state;
    }

    /**
     * Empty until the first activity resume is recorded.
     */
    private String currentActivityName = "";
    IAppCfgProvider appCfgProvider;

    /**
     * Resolves the provider through ARouter on first use and reuses it afterward.
     */
    private IAppCfgProvider getAppCfgProvider() {
        if(appCfgProvider == null) {
            appCfgProvider = ARouter.getInstance().navigation(IAppCfgProvider.class);
        }

        return appCfgProvider;
    }

    public void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Stored in the same getLocalClassName form that checkCurrentActivity and
                // launchWallpaperPage compare against.
                currentActivityName = activity.getLocalClassName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
        });
    }
}
