/*
 * Shows a full-width banner near the bottom of the screen, added directly through the
 * WindowManager; its button opens the photo recovery screen, and the banner removes itself after
 * two seconds. show and hide share the current view and one removal task, so each show first takes
 * down the previous banner.
 */
package com.special.picturerecovery.loader;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.special.base.application.BaseApplication;
import com.special.picturerecovery.PhotoRecoveryActivity;
import com.special.picturerecovery.R;
import com.special.picturerecovery.StringDecoder;
import com.special.utils.DeviceUtils;

public class RecoveryToast {
    private Context context;
    private WindowManager windowManager;
    View toastView;

    private Runnable removeRunnable = new Runnable() {
        @Override
        public void run() {
            // Errors from removeView, such as when the view was already removed, are printed and
            // ignored, so hide can run at any time.
            if (windowManager != null && toastView != null) {
                try {
                    windowManager.removeView(toastView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public RecoveryToast(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
    }

    public void show() {
        hide();
        toastView = View.inflate(context, R.layout.toast_pic_recovery, null);

        TextView btn = toastView.findViewById(R.id.tv_btn);
        btn.setClickable(true);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoRecoveryActivity.start(BaseApplication.getContext());
            }
        });

        // Measuring with 0, the unspecified spec, gives the layout's natural height, which becomes
        // the window height.
        toastView.measure(0, 0);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSPARENT;
        params.height = toastView.getMeasuredHeight();
        params.gravity = Gravity.BOTTOM;
        // Lifts the banner 46 dp above the bottom edge.
        params.y = DeviceUtils.dp2px(context, 46.0F);

        windowManager.addView(toastView, params);

        // After 2000 ms the same task used by hide removes the banner.
        toastView.postDelayed(removeRunnable, 2000);
    }

    public void hide() {
        if (toastView != null) {
            // Cancelling the pending removal first stops the timer from an earlier show from later
            // removing the newer banner.
            toastView.removeCallbacks(removeRunnable);
        }
        removeRunnable.run();
    }
}
