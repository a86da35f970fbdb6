/*
 * Kills other apps' background processes and records scan and boost times in ProviderStore. The
 * package list comes from running processes, without duplicates and without this app.
 * killBackgroundProcesses is also used by CpuProvider.
 */
package com.special.home.provider;

import android.app.ActivityManager;
import android.content.Context;

import com.special.base.application.BaseApplication;
import com.special.connector.boost.IBoostProvider;

import java.util.ArrayList;
import java.util.List;

public class BoostProvider implements IBoostProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void launch(Context context, int from) {
        // The boost time is written after the kills have been requested, on each launch.
        killBackgroundProcesses(context);
        ProviderStore.getInstance().setLastBoostTime(System.currentTimeMillis());
    }

    @Override
    public long getLastScanTime() {
        return ProviderStore.getInstance().getLastScanTime();
    }

    @Override
    public long getLastBoostTime() {
        return ProviderStore.getInstance().getLastBoostTime();
    }

    /**
     * Counting also records the scan time, so every call updates getLastScanTime.
     */
    @Override
    public int getProcessCount() {
        int count = getBackgroundPackages(BaseApplication.getContext()).size();
        ProviderStore.getInstance().setLastScanTime(System.currentTimeMillis());
        return count;
    }

    /**
     * The ActivityManager call needs the KILL_BACKGROUND_PROCESSES permission.
     */
    static void killBackgroundProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (String pkg : getBackgroundPackages(context)) {
            am.killBackgroundProcesses(pkg);
        }
    }

    private static List<String> getBackgroundPackages(Context context) {
        List<String> packages = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list gives an empty result, so nothing is killed and the count is 0.
        if (processes == null) {
            return packages;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                // A package shared by several processes is added once. The linear contains check
                // keeps first-seen order.
                if (!pkg.equals(context.getPackageName()) && !packages.contains(pkg)) {
                    packages.add(pkg);
                }
            }
        }
        return packages;
    }
}
