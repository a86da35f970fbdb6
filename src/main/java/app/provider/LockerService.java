/*
 * Exposes two static fields of BaseLaunchActivity through ILockerProvider, registered as an
 * ARouter route so other modules can read them without a direct dependency.
 */
package app.provider;

import app.splash.BaseLaunchActivity;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.connector.locker.ILockerProvider;

/*
 * Locker远程服务接口
 */
@Route(path = "/locker/service")
public class LockerService implements ILockerProvider {

    @Override
    public boolean isAllowRestart() {
        return BaseLaunchActivity.allowRestart;
    }

    @Override
    public byte getPendingByte() {
        return BaseLaunchActivity.pendingByte;
    }

    @Override
    public void init(Context context) {

    }
}
