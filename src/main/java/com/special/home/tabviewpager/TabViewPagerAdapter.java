/*
 * Holds the home pages in insertion order for the pager. It also maps a tab index, read from each
 * BaseMainFragment, back to that page's position. The caller creates every fragment, so getItem
 * returns the same instance each time.
 */
package com.special.home.tabviewpager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.special.home.card.BaseMainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页各Tab的Fragment
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public TabViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        // Tells the pager that the page count changed so it picks up the new page.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // There is no range check: a position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * @return Tab序号对应的页面位置, 没有时为 -1
     */
    public int getPosition(int tabIndex) {
        // Linear scan. When tab indices repeat, the first page wins, and pages that are not
        // BaseMainFragment never match.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseMainFragment && ((BaseMainFragment) fragment).getPosition() == tabIndex) {
                return i;
            }
        }
        return -1;
    }
}
