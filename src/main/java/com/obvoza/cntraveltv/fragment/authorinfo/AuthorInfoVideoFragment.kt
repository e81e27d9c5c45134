/*
 * Shows an author's videos in a two-column staggered grid, with paging driven by the refresh
 * layout. The first load starts an auto refresh. A refresh clears the list and resets to page 1,
 * while load-more fetches the current page. getVideos runs a blocking Retrofit call on a
 * background thread, then on the UI thread closes the refresh and load-more states, advances the
 * page or sets no-more-data, and appends the results. Tapping a video opens the detail screen with
 * its id.
 */
package com.obvoza.cntraveltv.fragment.authorinfo

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.activity.VideoDetailActivity
import com.obvoza.cntraveltv.adapter.VideoChannelAdapterV3
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.fragment.BaseChannelFragment
import com.obvoza.cntraveltv.util.dip2px
import com.obvoza.cntraveltv.util.setGone
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class AuthorInfoVideoFragment : BaseChannelFragment() {

    /**
     * Sends the id under the KEY_VIDEO_ID extra.
     */
    override fun onVideoClick(videoId: String) {
        val intent = Intent(context, VideoDetailActivity::class.java)
        intent.putExtra("KEY_VIDEO_ID", videoId)
        startActivity(intent)
    }
    override fun initView(rootView: View) {
        super.initView(rootView)
        setGone(banner,false)
        initRecyclerView()
    }

    /**
     * Must run before any loading, because refreshData and getVideos use the lateinit adapter
     * assigned here.
     */
    fun initRecyclerView() {
        contentRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        videoChannelAdapter = VideoChannelAdapterV3(channelItemList, this)
        contentRecyclerView.adapter = videoChannelAdapter

        // Right-side spacing for items in the left column
        contentRecyclerView.addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect,
                                        view: View,
                                        parent: androidx.recyclerview.widget.RecyclerView,
                                        state: androidx.recyclerview.widget.RecyclerView.State) {
                // Only items in the left span get the 5dp right offset; nothing is applied while
                // the fragment has no context.
                if ((view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex == 0) context?.let { outRect.right = it.dip2px(5f) }
            }
        })
    }

    override fun onFirstLoad() {
        refreshLay.autoRefresh()
    }

    override fun loadMore() {
        getVideos()
    }

    /**
     * Empties the list and notifies the adapter before fetching page 1, so rows from earlier pages
     * never mix with the new results.
     */
    override fun refreshData() {
        channelItemList.clear()
        videoChannelAdapter.notifyDataSetChanged()
        pageParam.page=1
        getVideos()
    }


    private fun getVideos(){
        doAsync {
            val observer = RetrofitManager.getInstance().getService().getVideosByCategoryId(authorId, getCateId(), pageParam.page, pageParam.size)
            var listSize = 0
            var list: List<ItemBriefInfo> = emptyList()
            var failed = false
            try {
                // A null body or missing data gives an empty list, which the UI step treats as a
                // short final page.
                val videoListResult = observer.execute()?.body()
                list = videoListResult?.data?.list ?: emptyList<ItemBriefInfo>()
                listSize = list.size
            } catch (e: Exception) {
                e.printStackTrace()
                failed = true
            }
            uiThread {
                // Skips all view work if the activity is gone by the time the request returns.
                if (!isActivityAlive()) return@uiThread
                refreshLay.finishLoadMore()
                refreshLay.finishRefresh()
                // For example, with a size of 10, a full page of 10 items moves the page to 2,
                // while 4 items set no-more-data and leave the page unchanged. On failure neither
                // happens, so the next load asks for the same page again.
                if (!failed && listSize < pageParam.size) {
                    refreshLay.setNoMoreData(true)
                } else if (!failed) {
                    ++pageParam.page
                }
                channelItemList.addAll(list)
                videoChannelAdapter.notifyDataSetChanged()
            }
        }
    }

    protected lateinit  var  videoChannelAdapter: BaseQuickAdapter<ItemBriefInfo, BaseViewHolder>
}
