/*
 * Supplies a list of BaseFragment pages to a ViewPager, using each fragment's getPageName as its
 * tab title.
 */
package com.bm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bm.ui.BaseFragment;
import com.bm.util.Util;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList<BaseFragment>();
    }

    /**
     * A list that Util.isCollectionEmpty reports as empty is ignored, and the previous fragments
     * stay.
     */
    public void setFragments(List<BaseFragment> fragments) {
        if (!Util.isCollectionEmpty(fragments)) {
            this.fragments = fragments;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past the end give null instead of throwing.
        if (Util.isCollectionEmpty(fragments) || position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions fall back to the base class title.
        if (Util.isCollectionEmpty(fragments) || position >= fragments.size()) {
            return super.getPageTitle(position);
        }
        return fragments.get(position).getPageName();
    }

    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
    }

}
