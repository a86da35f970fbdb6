/*
 * Checks that HomeActivity's main list holds eleven cards, with the boost card first and the clean
 * card last. The list is measured and laid out by hand at a fixed size, so every card becomes a
 * child view whose title can be read.
 */
package com.special.home;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    @Test
    public void homeListsTheElevenCards() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs posted work so the adapter has its data before layout.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = home.findViewById(R.id.main_list);
        // An exact height of 10000 px makes room for all eleven cards. A shorter list would bind
        // fewer children, and titles.get(10) would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.card_title)).getText().toString());
        }

        // The adapter count covers all cards, even any that were not laid out.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(home.getString(R.string.main_list_item_title_boost), titles.get(0));
        assertEquals(home.getString(R.string.main_list_item_title_clean), titles.get(10));
    }
}
