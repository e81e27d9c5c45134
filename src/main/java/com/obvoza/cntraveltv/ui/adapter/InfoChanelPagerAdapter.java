/*
 * Pager adapter that pairs news channel fragments with channel titles by position. The fragment
 * list sets the page count, and the channel list supplies each tab label.
 */
package com.obvoza.cntraveltv.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obvoza.cntraveltv.model.entity.Category;
import com.obvoza.cntraveltv.ui.fragment.InfoChanelFragment;

import java.util.ArrayList;
import java.util.List;

public class InfoChanelPagerAdapter extends FragmentStatePagerAdapter {
    private List<InfoChanelFragment> mFragments;
    private List<Category> mChannels;

    public InfoChanelPagerAdapter(List<InfoChanelFragment> fragmentList, List<Category> channelList, FragmentManager fragmentManager) {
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
    public CharSequence getPageTitle(int position) {
        // Reads the channel at the fragment's index, so the channel list must be at least as long
        // as the fragment list.
        return mChannels.get(position).name;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as gone makes notifyDataSetChanged rebuild all pages from the current
        // lists.
        return POSITION_NONE;
    }
}
