/*
 * Shows a category's videos in a two-column staggered grid and opens a video detail screen when
 * one is tapped. Refresh and load-more both go through getVideos. It requests the page held in
 * pageParam on a background thread. On the UI thread it appends the results to channelItemList and
 * updates the paging state. Subclasses can swap the layout by overriding initRecyclerView, which
 * initView calls after the base setup.
 */
package com.obvoza.cntraveltv.fragment

import android.content.Intent
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.activity.VideoDetailActivity
import com.obvoza.cntraveltv.adapter.VideoChannelAdapter
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.util.dip2px

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

open class VideoChannelFragment : BaseChannelFragment() {
    //宫格布局
    protected lateinit var videoChannelAdapter: BaseQuickAdapter<ItemBriefInfo, BaseViewHolder>

    override fun initView(rootView: View) {
        super.initView(rootView)
        initRecyclerView()
    }

    open fun initRecyclerView(){
        contentRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        videoChannelAdapter = VideoChannelAdapter(channelItemList, this)
        contentRecyclerView.adapter = videoChannelAdapter
        contentRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Only items in the left span get a 5dp right offset, so the gap between the two
                // columns is added once.
                if ((view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex == 0) {
                    // When the fragment has no context, the offset stays at zero.
                    context?.let {
                        outRect.right = dip2px(it, 5f)
                    }
                }
            }
        })
    }

    override fun onVideoClick(videoId: String) {
        val intent = Intent(context, VideoDetailActivity::class.java)
        intent.putExtra("KEY_VIDEO_ID", videoId)
        startActivity(intent)
    }

    override fun onFirstLoad() {
        refreshLay.autoRefresh()
    }

    override fun loadMore() {
        getVideos()
    }

    override fun refreshData() {
        channelItemList.clear()
        videoChannelAdapter.notifyDataSetChanged()
        pageParam.page = 1
        getVideos()
    }

    private fun getVideos() {
        doAsync {
            var rstList: List<ItemBriefInfo> = emptyList()
            var failed = false
            var videoChannelGetVideoListRst = RetrofitManager.getInstance().service.getVideosByCategoryId(authorId, getCateId(), pageParam.page, pageParam.size)
            try {
                // A null body, data or list becomes an empty list.
                rstList = videoChannelGetVideoListRst.execute().body()?.data?.list ?: emptyList<ItemBriefInfo>()
            } catch (e: Exception) {
                failed = true
                e.printStackTrace()
            }

            uiThread {
                if (!isActivityAlive()) {
                    return@uiThread
                }
                // Results are appended before the refresh layout is finished, and the adapter is
                // notified after the paging state is set.
                channelItemList.addAll(rstList)
                refreshLay.finishLoadMore()
                refreshLay.finishRefresh()
                // With a page size of 20, getting 12 items marks no more data and getting 20
                // advances the page. After a failure neither happens, so the next load-more asks
                // for the same page again.
                if (!failed && rstList.size < pageParam.size) {
                    refreshLay.setNoMoreData(true)
                } else if (!failed)
                    pageParam.page++
                videoChannelAdapter.notifyDataSetChanged()

            }
        }
    }

}
