package com.obvoza.cntraveltv.base

import androidx.fragment.app.Fragment

/**
 * Calls onFragmentFirstVisible once, the first time the fragment is resumed while visible to the
 * user (pager pages that are only kept alive beside the current one wait until shown).
 */
abstract class LazyLoadFragment : Fragment() {

    private var isFirstVisible = true

    override fun onResume() {
        super.onResume()
        checkFirstVisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isResumed) checkFirstVisible()
    }

    private fun checkFirstVisible() {
        if (isFirstVisible && userVisibleHint) {
            isFirstVisible = false
            onFragmentFirstVisible()
        }
    }

    open fun onFragmentFirstVisible() {}
}
