/*
 * Serves a list of Fragments and their tab titles to a ViewPager through
 * FragmentStatePagerAdapter, with page count taken from the fragment list.
 */
package com.velnoza.cestation.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 页的 Fragment 适配器。换一个新的适配器（如切换地区后）时，旧页的 Fragment 被移除，换上新的
 */
public class FragmentViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        // Both lists are copied, so later changes to the caller's lists do not reach the adapter.
        // titles needs at least as many entries as fragments, or getPageTitle throws
        // IndexOutOfBoundsException.
        this.fragments = new ArrayList<>(fragments);
        this.titles = new ArrayList<>(titles);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
