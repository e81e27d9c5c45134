/*
 * Supplies a fragment pager with one page per fragment, and takes each tab title from the channel
 * at the same index. Null lists are replaced by empty ones, so an adapter built from nulls shows
 * no pages.
 */
package com.obvoza.cntraveltv.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obvoza.cntraveltv.base.BaseFragment;
import com.obvoza.cntraveltv.model.entity.LiveTabModel;

import java.util.ArrayList;
import java.util.List;

public class LiveTabPageAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> mFragments;
    private List<LiveTabModel> mChannels;

    public LiveTabPageAdapter(List<BaseFragment> fragments, List<LiveTabModel> channels, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments == null ? new ArrayList<BaseFragment>() : fragments;
        this.mChannels = channels == null ? new ArrayList<LiveTabModel>() : channels;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from the fragments but the titles come from the channels, so the
        // channel list needs an entry for every fragment position.
        return mChannels.get(position).title;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged.
        return POSITION_NONE;
    }
}
