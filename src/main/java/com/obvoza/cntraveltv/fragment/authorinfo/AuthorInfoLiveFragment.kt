/*
 * Live channel fragment for an author page; after the base view is built it passes the banner to
 * setGone with false.
 */
package com.obvoza.cntraveltv.fragment.authorinfo

import android.view.View
import com.obvoza.cntraveltv.fragment.LiveChannelFragment
import com.obvoza.cntraveltv.util.setGone

class AuthorInfoLiveFragment : LiveChannelFragment(){

    override fun initView(rootView: View) {
        super.initView(rootView)
        setGone(banner,false)
    }
}
