/*
 * TextView that centres its content and routes taps to an OnRefreshListener, but only while
 * refresh is enabled and a listener is set. The caller sets the image, text, enabled flag and
 * listener separately.
 */
package com.special.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** An error notice with an image above its text; a tap asks the listener to refresh. */
public class RefreshNotifyView extends TextView {
    private OnRefreshListener listener;
    /**
     * Starts false, so taps are ignored until setRefreshEnabled(true) is called.
     */
    private boolean refreshEnabled;

    public RefreshNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (refreshEnabled && listener != null) {
                listener.onRefresh();
            }
        });
    }

    public void setRefreshImage(int drawableRes) {
        // Puts the drawable in the top slot, sized to its intrinsic bounds; the 0 in each other
        // slot leaves it empty.
        setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    public void setRefreshText(int stringRes) {
        setText(stringRes);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setOnRefreshClick(OnRefreshListener listener) {
        this.listener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
