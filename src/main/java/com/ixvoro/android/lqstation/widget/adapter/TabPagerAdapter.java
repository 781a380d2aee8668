/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager through
 * FragmentPagerAdapter.
 */
package com.ixvoro.android.lqstation.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least as many entries as fragments, since each page index is read
        // from it directly.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // An index past the end yields null rather than an exception.
        if (fragments != null && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }
}
