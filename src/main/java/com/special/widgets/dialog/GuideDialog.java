/*
 * Dialog built only through its Builder, which creates the instance up front and configures it in
 * place; create() returns that same instance. The back key is handled here, so dismissal depends
 * only on backDismissible, which starts false.
 */
package com.special.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

/** A plain dialog around a guide's own view. */
public class GuideDialog extends Dialog {
    private boolean backDismissible;

    private GuideDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set. The Builder sets content
        // only after this constructor has run, so the order holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so super.onKeyDown never sees it; with backDismissible false a
        // back press does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backDismissible) {
                dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static class Builder {
        private final GuideDialog dialog;

        public Builder(Context context) {
            dialog = new GuideDialog(context);
        }

        public Builder setView(View view, int left, int top, int right, int bottom) {
            // The padding goes on the caller's view itself and replaces any padding it had.
            view.setPadding(left, top, right, bottom);
            dialog.setContentView(view);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setBackDismissible(boolean dismissible) {
            dialog.backDismissible = dismissible;
            return this;
        }

        /**
         * Every call returns the same dialog, so calling create twice on one Builder does not give
         * two dialogs.
         */
        public GuideDialog create() {
            return dialog;
        }
    }
}
