/*
 * Builds one pager page per channel category, picking the fragment class from the single channel
 * type given at construction and using each category name as the tab title. The list is copied
 * once, so getCount, getItem and getPageTitle all read the same snapshot, and
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
 */
package com.obvoza.cntraveltv.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obvoza.cntraveltv.api.model.ChannelCategoryModel
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.fragment.LiveChannelFragment
import com.obvoza.cntraveltv.fragment.NewsChannelFragment
import com.obvoza.cntraveltv.fragment.VideoChannelFragmentV2

class ChannelPagerAdapter(caList: List<ChannelCategoryModel>, fm: FragmentManager, category: String) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var channelType = ""
    /**
     * Holds its own copy of the constructor list, so later changes to the caller's list do not
     * change the page count.
     */
    var categoryList = ArrayList<ChannelCategoryModel>()

    init {
        channelType = category
        categoryList.addAll(caList)
    }

    /**
     * A category with a null id, or a channel type other than LIVE, VIDEO or NEWS, yields a
     * LiveChannelFragment with an empty category id. Tags are one-based, so position 0 of a LIVE
     * pager gets "LIVE---1".
     */
    override fun getItem(position: Int): Fragment {
        val id = categoryList[position].id
        return if (id != null) {
            if (channelType == ChannelType.LIVE) {
                LiveChannelFragment().setCatId(id).setTagId("LIVE---${position + 1}").withCategoryName(categoryList[position].name ?: "") as Fragment
            } else if (channelType == ChannelType.VIDEO) {
                VideoChannelFragmentV2().setCatId(id).setTagId("VIDEO---${position + 1}") as Fragment
            } else if (channelType == ChannelType.NEWS) {
                NewsChannelFragment().setCatId(id).setTagId("NEWS---${position + 1}") as Fragment
            } else {
                LiveChannelFragment().setCatId("") as Fragment
            }
        } else {
            LiveChannelFragment().setCatId("") as Fragment
        }
    }

    override fun getCount(): Int {

        return categoryList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {

        // A category with a null name gets an empty title rather than null.
        return categoryList[position]?.name ?: ""
    }

}
