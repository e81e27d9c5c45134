/*
 * Feeds a fragment pager from a fixed list of fragments. A null list leaves the pager with no
 * pages.
 */
package com.obvoza.cntraveltv.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obvoza.cntraveltv.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTabAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> mFragments = new ArrayList<>();

    public MainTabAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        if (fragments != null) {
            this.mFragments = fragments;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // onReload runs each time the pager asks for this page's fragment.
        // FragmentStatePagerAdapter asks when a page is not already present, such as on first show
        // or after an off-screen page was destroyed.
        mFragments.get(position).onReload();
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
