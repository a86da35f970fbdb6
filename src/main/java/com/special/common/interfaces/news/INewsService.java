/*
 * ARouter service contract for the news module: it supplies a news fragment or view, attaches into
 * a given container, reports scroll state and follows lifecycle state until release.
 */
package com.special.common.interfaces.news;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 资讯模块服务.
 */
public interface INewsService extends IProvider {

    Fragment getNewsFragment();

    View createNewsView(Activity activity, NewsListener listener);

    void attachView(Activity activity, LinearLayout container);

    int getScrollState();

    void setLifecycleState(int state);

    void release();
}
