/*
 * Keeps a bottom TabView and a ViewPager in step. A tab click only moves the pager, and the
 * pager's page-selected callback then calls onTabSelected. Clicks, swipes and intent jumps
 * therefore all take the same route to highlight the tab and to tell BaseMainFragment pages when
 * they are shown or hidden. setAdapter builds one tab per page, in page order. handleIntent and
 * getCurrentTab do nothing useful until setAdapter has run.
 */
package com.special.home.tabviewpager;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.special.home.HomeActivity;
import com.special.home.card.BaseMainFragment;

/**
 * 把底部Tab栏和ViewPager连起来: 点Tab切页, 切页时更新Tab并通知页面可见性
 */
public class TabPagerController {

    private final TabView tabView;
    private final ViewPager viewPager;
    private TabViewPagerAdapter adapter;
    /**
     * Page whose fragment was last told it is visible; -1 until the first selection, so the first
     * call only reports a page being shown.
     */
    private int currentPosition = -1;

    public TabPagerController(TabView tabView, final ViewPager viewPager) {
        this.tabView = tabView;
        this.viewPager = viewPager;
        tabView.setOnTabClickListener(new TabView.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Passing false switches pages without the scroll animation.
                viewPager.setCurrentItem(position, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });
    }

    public void setAdapter(TabViewPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment fragment = adapter.getItem(i);
            if (fragment instanceof BaseMainFragment) {
                BaseMainFragment tab = (BaseMainFragment) fragment;
                tabView.addTab(tab.getTitle(), tab.getSelectedIcon(), tab.getUnselectedIcon());
            } else {
                // A page that is not a BaseMainFragment still gets a blank tab, so tab indices
                // stay equal to page indices.
                tabView.addTab("", null, null);
            }
        }
        // Sets the tab highlight and visibility for the page the pager starts on.
        onTabSelected(viewPager.getCurrentItem());
    }

    public void handleIntent(Intent intent) {
        if (intent == null || adapter == null) {
            return;
        }
        // The extra carries a tab index as reported by BaseMainFragment.getPosition, not a page
        // position, so the adapter maps it. For example, pages with tab indices 0, 2 and 3 turn
        // extra 2 into page 1. A missing extra gives -1, which matches no page unless a fragment
        // reports -1.
        int position = adapter.getPosition(intent.getIntExtra(HomeActivity.EXTRA_PAGE, -1));
        if (position >= 0) {
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Returns the current page's tab index as its fragment reports it, not the pager position.
     * Returns -1 when there are no pages or when the page is not a BaseMainFragment.
     */
    public int getCurrentTab() {
        if (adapter == null || adapter.getCount() == 0) {
            return -1;
        }
        Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
        return fragment instanceof BaseMainFragment ? ((BaseMainFragment) fragment).getPosition() : -1;
    }

    private void onTabSelected(int position) {
        // The highlight is redrawn even when the same position repeats; only the visibility
        // callbacks are skipped for it.
        tabView.select(position);
        if (position == currentPosition || adapter == null) {
            return;
        }
        // The old page is told it is hidden before the new one is told it is shown; -1 skips this
        // step.
        if (currentPosition >= 0 && currentPosition < adapter.getCount() && adapter.getItem(currentPosition) instanceof BaseMainFragment) {
            ((BaseMainFragment) adapter.getItem(currentPosition)).onVisibleChanged(false);
        }
        if (position < adapter.getCount() && adapter.getItem(position) instanceof BaseMainFragment) {
            ((BaseMainFragment) adapter.getItem(position)).onVisibleChanged(true);
        }
        currentPosition = position;
    }
}
