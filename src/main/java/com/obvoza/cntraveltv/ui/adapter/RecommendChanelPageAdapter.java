/*
 * Backs a tabbed fragment pager and pairs each fragment with the recommended channel at the same
 * index, which supplies its tab title. Null lists become empty lists.
 */
package com.obvoza.cntraveltv.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obvoza.cntraveltv.model.entity.RecommendChanel;

import java.util.ArrayList;
import java.util.List;

public class RecommendChanelPageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private List<RecommendChanel> mChannels;

    public RecommendChanelPageAdapter(List<Fragment> fragments, List<RecommendChanel> channels, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.mChannels = channels == null ? new ArrayList<RecommendChanel>() : channels;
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
        // The page count follows the fragments only, so the channel list needs an entry for every
        // fragment position.
        return mChannels.get(position).title;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every object makes the pager discard and recreate all pages
        // whenever notifyDataSetChanged is called.
        return POSITION_NONE;
    }
}
