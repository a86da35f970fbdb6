/*
 * Wires the agree and disagree buttons when init is called, which must happen after the children
 * exist because it looks them up by id. Agreeing saves the choice in AppPrefs, tells the callback,
 * then asks the host for two permissions; disagreeing finishes the host. Both handlers cast the
 * context to Activity, so the view must be inflated with one.
 */
package com.special.splash.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.special.common.prefs.AppPrefs;
import com.special.splash.R;
import com.special.splash.Strings;

/**
 * 隐私协议页: 用户同意前展示, 同意后申请两个运行时权限 (请求码 10), 由闪屏页在权限回调里继续.
 */
public class SplashDefLayout extends LinearLayout {

    public interface ISplashCallback {
        void onAgreed();
    }

    private ISplashCallback splashCallback;
    private int state;

    public SplashDefLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setISplashCallback(ISplashCallback callback) {
        this.splashCallback = callback;
    }

    public void init(Bundle bundle) {
        updateState(1);
        findViewById(R.id.splash_def_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the callback runs, so the callback already sees the agreement.
                AppPrefs.getInstance().setPrivacyAgreed(true);
                if (splashCallback != null) {
                    splashCallback.onAgreed();
                }
                // The result arrives in the host Activity's onRequestPermissionsResult with
                // request code 10.
                ActivityCompat.requestPermissions((Activity) getContext(),
                        new String[]{Strings.decode(""), Strings.decode("")}, 10);
            }
        });
        findViewById(R.id.splash_def_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void updateState(int state) {
        this.state = state;
    }
}
