package com.special.news.service;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.interfaces.news.INewsService;
import com.special.common.interfaces.news.NewsListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsServiceImplTest {

    @Test
    public void newsViewIsAListTakingTheAssistantHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        INewsService service = ARouter.getInstance().navigation(INewsService.class);
        View view = service.createNewsView(activity, new NewsListener() {
            public void onNewsScrolled(int i) {
            }

            public void onNewsDismissed() {
            }
        });
        assertTrue(view instanceof ListView);
        service.attachView(activity, new LinearLayout(activity));
        assertEquals(1, ((ListView) view).getHeaderViewsCount());
        assertEquals(0, service.getScrollState());
        service.release();
        assertEquals(-1, service.getScrollState());
    }
}
