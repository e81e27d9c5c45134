/*
 * Pages over a supplied list of fragments and titles page n with the title of channel n, so the
 * two lists line up by position.
 */
package com.obvoza.cntraveltv.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.obvoza.cntraveltv.model.entity.RecommendChanel

import java.util.ArrayList

class RecommendChanelPageAdapter(fragmentList: List<Fragment>?,
                                 channelList: List<RecommendChanel>?, fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var mFragments: List<Fragment> = fragmentList ?: ArrayList()
    /**
     * The page count comes only from the fragment list, but getPageTitle indexes this list with
     * the same position, so it needs at least as many entries.
     */
    private var mChannels: List<RecommendChanel> = channelList ?: ArrayList()

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }


    override fun getPageTitle(position: Int): CharSequence? {
        return mChannels[position].title
    }
}
