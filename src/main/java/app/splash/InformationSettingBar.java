/*
 * Inflates its layout into itself and, on every click of the menu button, opens a fresh assistant
 * menu popup anchored to that button.
 */
package app.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.special.assistant.R;
import com.special.assistant.widget.AssistantMenuPopup;

// Title bar of the assistant screen; its menu button opens the assistant menu.
public class InformationSettingBar extends LinearLayout {

    /**
     * This is the only constructor, so the bar is created by XML inflation with attributes rather
     * than from a context alone.
     */
    public InformationSettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.assistant_information_bar, this);
        findViewById(R.id.assistant_information_menu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new AssistantMenuPopup(getContext()).showAtView(view);
            }
        });
    }
}
