/*
 * Serves a fixed list of fragments to a pager; a null list counts as zero pages, and getItem
 * returns null for a null or empty list.
 */
package com.zenvonex.teld.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PageFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;


    public PageFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int i) {
        if (fragments == null || fragments.size() == 0)
            return null;
        return fragments.get(i);
    }


    @Override
    public int getCount() {
        if (fragments == null)
            return 0;
        return fragments.size();
    }
}
