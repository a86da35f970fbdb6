/*
 * Base for permission-guide dialogs, where subclasses decide when a guide applies (canShow) and
 * how it is presented (doShow), which can call showGuideDialog. showIfPossible only records the
 * activity and asks canShow. show also refuses a finishing activity or a dialog that is still
 * showing before it delegates to doShow. Both entry points store the activity in a shared field
 * that showGuideDialog and getPermissionTitle read, so one of them must run first.
 */
package com.special.home.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.app.IAppCfgProvider;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.widgets.dialog.GuideDialog;

/**
 * <p>导航对话框显示基类</p>
 *
 */

public abstract class BasePermissionGuide implements PermissionGuideController {
    protected GuideDialog dialog;
    /**
     * This field is package-private; showIfPossible and show write it, and showGuideDialog and
     * getPermissionTitle read it later.
     */
    Activity activity;

    @Override
    public boolean showIfPossible(Activity activity) {
        // Nothing is displayed here; the result is just canShow() evaluated after the activity is
        // stored.
        if (activity == null) {
            return false;
        }
        this.activity = activity;
        return canShow();
    }

    @Override
    public void show(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // Skips while the dialog from the last showGuideDialog call is on screen, so repeated
        // calls never stack a second guide.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        this.activity = activity;
        doShow(requestCode);
    }

    /**
     * 具体显示逻辑
     */
    protected abstract void doShow(int requestCode);


    @SuppressLint("InlinedApi")
    protected void showGuideDialog(String title, String message,
                                   int imageRes, final OnGuideActionListener listener) {
        // Relies on the activity stored by show or showIfPossible, since with neither called first
        // the field is still null.
        View view = activity.getLayoutInflater().inflate(R.layout.home_permission_guide_dialog, null);

        view.findViewById(R.id.top_bg).setBackgroundResource(imageRes);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        TextView messageView = view.findViewById(R.id.message);
        // The flags overload of Html.fromHtml exists only from API 24 (N), so older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            messageView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        } else {
            messageView.setText(Html.fromHtml(message));
        }
        // The listener may be null, and then clicks do nothing; neither click handler dismisses
        // the dialog itself.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        GuideDialog.Builder builder = new GuideDialog.Builder(activity);

        builder.setView(view, 0, 0, 0, 0);
        builder.setCancelable(false);
        builder.setBackDismissible(true);
        dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);

        // For a finishing activity the dialog is still built and stored in the field, but it is
        // not shown.
        if (!activity.isFinishing()) {
            dialog.show();
        }

        ((TextView) view.findViewById(R.id.tv_permission_guide_title)).setText(getPermissionTitle());
    }

    private String getPermissionTitle(){
        // Looks up IAppCfgProvider through ARouter, and when none is found the title becomes an
        // empty string.
        IAppCfgProvider iAppCfgProvider = ARouter.getInstance().navigation(IAppCfgProvider.class);
        if (iAppCfgProvider != null) {
            return iAppCfgProvider.getPermissionGuideTitle(activity);
        }
        return "";
    }

    /**
     * 具体显示条件
     */
    protected abstract boolean canShow();

    /**
     * Callbacks for the guide's close and confirm buttons, which showGuideDialog wires up.
     */
    public interface OnGuideActionListener {
        /**
         * 点击确认按钮
         */
        void onConfirm();

        /**
         * 点击关闭按钮
         */
        void onClose();
    }

}
