/*
 * Supplies a fixed list of lazy-load fragments as pager pages, calling onReload on a fragment each
 * time the pager asks for it, and lets only the visible page reach the resumed state.
 */
package com.obvoza.cntraveltv.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment

import java.util.ArrayList

class MainTabAdapter(fragmentList: List<AndroidXLazyLoadFragment>?, fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Stays empty when the constructor gets null, so the pager then shows no pages.
     */
    private var mFragments: List<AndroidXLazyLoadFragment> = ArrayList()

    init {
        if (fragmentList != null) {
            mFragments = fragmentList
        }
    }

    override fun getItem(position: Int): Fragment {
        mFragments.get(position).onReload()
        return mFragments.get(position)
    }

    override fun getCount(): Int {
        return mFragments.size
    }

}
