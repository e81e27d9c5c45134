/*
 * Keeps the parent's fetching and paging, but lists videos in a single column with
 * VideoChannelAdapterV2, turns tags on and sizes the banner from the screen width.
 */
package com.obvoza.cntraveltv.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.obvoza.cntraveltv.adapter.VideoChannelAdapterV2
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.util.dip2px

/**
 * 视频频道列表页面
 */
open class VideoChannelFragmentV2 : VideoChannelFragment() {

    /**
     * Fully replaces the parent setup, so the grid spacing decoration is not added here.
     */
    override fun initRecyclerView() {
        contentRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        videoChannelAdapter = VideoChannelAdapterV2(channelItemList, this)
        contentRecyclerView.adapter = videoChannelAdapter
    }

    override fun showTag(): Boolean {
        return true
    }

    override fun resizeBanner() {

        val spacing = dip2px(10f)
        val width = MyApp.mDisplayMetrics.widthPixels - spacing * 2
        // Keeps a 718:202 ratio using integer math. If the width comes to 1020px, the height is
        // 202*1020/718 = 286.
        val height = 202 * width / 718
        banner.layoutParams.height = height
    }
}
