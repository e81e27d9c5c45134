/*
 * Feeds a ViewPager one VideoChanelFragment per page, with the matching Category name as the page
 * title. Null lists become empty lists. The page count follows the fragment list, so the channel
 * list must have at least as many entries.
 */
package com.obvoza.cntraveltv.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obvoza.cntraveltv.model.entity.Category;
import com.obvoza.cntraveltv.ui.fragment.VideoChanelFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoChanelPageAdapter extends FragmentStatePagerAdapter {

    private List<VideoChanelFragment> mFragments;
    private List<Category> mChannels;

    public VideoChanelPageAdapter(List<VideoChanelFragment> fragments, List<Category> channels, FragmentManager fragmentManager) {
        super(fragmentManager);
        mFragments = fragments == null ? new ArrayList<VideoChanelFragment>() : fragments;
        mChannels = channels == null ? new ArrayList<Category>() : channels;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels.get(position).name;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager discard and rebuild all fragments
        // on notifyDataSetChanged.
        return POSITION_NONE;
    }

}
