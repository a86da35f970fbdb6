/*
 * A small popup menu with two entries: settings starts an activity named by package and class
 * strings, and back only logs. Either entry then dismisses the popup. The constructor inflates the
 * layout, wires both entries to this click listener and sets wrap-content size, focus, outside
 * touch and a transparent background. showAtView places the popup at a fixed pixel offset from the
 * anchor's screen position.
 */
package com.special.assistant.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.special.assistant.StringDecoder;
import com.special.assistant.ads.Logger;
import com.special.assistant.R;

public class AssistantMenuPopup extends PopupWindow implements View.OnClickListener {

    private static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Used both to inflate the layout and to start the settings activity.
     */
    private Context context;
    // Views
    private View settingsView;
    private View backView;

    public AssistantMenuPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by view id; ids other than the two entries are ignored.
        int id = view.getId();
        if (id == R.id.assistant_information_settings) {
            // The activity is started before the popup is dismissed.
            openSettings();
            dismissIfShowing();
        } else if (id == R.id.assistant_information_back_one_page) {
            Logger.log(LOG_TAG, StringDecoder.decode(""));
            dismissIfShowing();
        }
    }

    private void initView() {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.assistant_information_menu_pop, null);
        settingsView = rootView.findViewById(R.id.assistant_information_settings);
        backView = rootView.findViewById(R.id.assistant_information_back_one_page);
        settingsView.setOnClickListener(this);
        backView.setOnClickListener(this);
        setContentView(rootView);
        setupPopup();
    }

    private void setupPopup() {
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置弹窗外可点击
        setOutsideTouchable(true);
        // 刷新窗体状态
        update();
        // ColorDrawable(0) is fully transparent, so the popup shows no background of its own.
        setBackgroundDrawable(new ColorDrawable(0));

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public void showAtView(View anchorView) {
        int[] locations = new int[2];
        // Screen coordinates in pixels, written into locations[0] (x) and locations[1] (y).
        anchorView.getLocationOnScreen(locations);
        Logger.log(LOG_TAG, StringDecoder.decode("") + locations[0] + StringDecoder.decode("") + locations[1]);
        // Offsets are raw pixels: an anchor at (400, 100) puts the popup's top-left corner at
        // (125, 175).
        showAtLocation(anchorView, Gravity.NO_GRAVITY, locations[0] - 275, locations[1] + 75);
    }

    private void openSettings() {
        Intent intent = new Intent();
        // Explicit component given as package name and class name strings.
        intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
        context.startActivity(intent);
    }

    private void dismissIfShowing() {
        // Dismissing only when shown keeps a second click from calling dismiss on a closed popup.
        if (isShowing()) {
            dismiss();
        }
    }
}
