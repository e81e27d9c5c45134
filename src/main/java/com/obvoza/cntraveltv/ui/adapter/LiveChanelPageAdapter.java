/*
 * Pager adapter that pairs live channel fragments with channel titles by position. The fragment
 * list sets the page count, and the channel list supplies each tab label.
 */
package com.obvoza.cntraveltv.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obvoza.cntraveltv.model.entity.Category;
import com.obvoza.cntraveltv.ui.fragment.LiveChanelFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveChanelPageAdapter extends FragmentStatePagerAdapter {
    private List<LiveChanelFragment> mFragments;
    private List<Category> mChannels;

    public LiveChanelPageAdapter(List<LiveChanelFragment> fragmentList, List<Category> channelList, FragmentManager fragmentManager) {
        super(fragmentManager);
        // Null lists become empty lists, so getCount returns zero instead of throwing.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }

        if (channelList == null) {
            channelList = new ArrayList<>();
        }


        mFragments = fragmentList;
        mChannels = channelList;

    }

    @Override
    public Fragment getItem(int i) {

        return mFragments.get(i);
    }

    @Override
    public int getCount() {

        return mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {

        // Every page is reported as gone, so notifyDataSetChanged rebuilds all pages from the
        // current lists.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Indexes the channel list by page position, so it needs at least as many entries as there
        // are fragments.
        return mChannels.get(position).name;
    }
}
