/*
 * Hands the news list to callers through INewsService. createNewsView builds the list and its
 * adapter and reports scrolling to a NewsListener. attachView, getScrollState and
 * setLifecycleState act on the list from the last createNewsView call, and they do nothing (or
 * return -1) before that call or after release. getNewsFragment builds a separate list with its
 * own adapter that shares none of this state.
 */
package com.special.news.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.special.common.interfaces.news.INewsService;
import com.special.common.interfaces.news.NewsListener;

/** The news list shown in the assistant screen and the home screen's news tab. */
public class NewsServiceImpl implements INewsService {
    private ListView listView;
    private NewsAdapter adapter;
    private NewsListener listener;

    @Override
    public void init(Context context) {
    }

    @Override
    public Fragment getNewsFragment() {
        return new NewsFragment();
    }

    @Override
    public View createNewsView(Activity activity, NewsListener newsListener) {
        listener = newsListener;
        adapter = new NewsAdapter();
        listView = adapter.createList(activity);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Dismissal is reported only when scrolling has stopped with the first row at the
                // top of the list.
                if (listener != null && scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
                    listener.onNewsDismissed();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Called for every scroll callback with the first visible position, so the
                // listener must stay cheap.
                if (listener != null) listener.onNewsScrolled(firstVisibleItem);
            }
        });
        return listView;
    }

    @Override
    public void attachView(Activity activity, LinearLayout header) {
        // Ignored until createNewsView has built the list, so call it afterwards.
        if (listView != null) listView.addHeaderView(header);
    }

    // position of the first row shown (the header is row 0), -1 without a list
    @Override
    public int getScrollState() {
        return listView != null ? listView.getFirstVisiblePosition() : -1;
    }

    // 1 = resumed: show what the store holds now
    @Override
    public void setLifecycleState(int state) {
        if (state == 1 && adapter != null) adapter.load();
    }

    @Override
    public void release() {
        // Drops every reference, so later calls behave as they did before createNewsView.
        listView = null;
        adapter = null;
        listener = null;
    }
}
