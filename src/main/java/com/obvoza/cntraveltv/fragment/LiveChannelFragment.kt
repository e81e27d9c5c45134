/*
 * Lists live broadcasts for an author and category in a two-column staggered grid, loading them a
 * page at a time. refreshData empties channelItemList and starts again from page 1, while loadMore
 * fetches the next page. Both go through getLives, which sends the request on a background thread
 * and applies the result on the UI thread. pageParam.page is shared state that advances only after
 * a successful full page, so the next loadMore repeats a failed page. Tapping an item opens
 * LiveDetailActivity with the live id.
 */
package com.obvoza.cntraveltv.fragment

import android.content.Intent
import android.graphics.Rect
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.obvoza.cntraveltv.activity.LiveDetailActivity
import com.obvoza.cntraveltv.adapter.LiveChannelAdapter
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.util.dip2px
import com.obvoza.cntraveltv.viewmodel.ViewModelForLiveRefresh

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

open class LiveChannelFragment : BaseChannelFragment() {
    /**
     * Holds the same channelItemList as the fragment, so each change to that list needs a notify
     * call afterwards.
     */
    protected lateinit var liveChannelAdapter: LiveChannelAdapter
    private var vm: ViewModelForLiveRefresh? = null

    override fun initView(rootView: View) {
        super.initView(rootView)
        vm = ViewModelProvider(this).get(ViewModelForLiveRefresh::class.java)

        contentRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        liveChannelAdapter = LiveChannelAdapter(channelItemList, this)
        contentRecyclerView.adapter = liveChannelAdapter
        contentRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Items in the left span get a 10dp gap on their right, giving the space between
                // the two columns.
                //左侧
                if ((view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex == 0)
                    context?.let { outRect.right = dip2px(it, 10f) }
            }
        })
    }

    override fun onFirstLoad() {
        refreshLay.autoRefresh()
    }

    override fun loadMore() {
        getLives()
    }

    override fun onLiveClick(liveId: String) {
        val intent = Intent(context, LiveDetailActivity::class.java)
        intent.putExtra("KEY_LIVE_ID", liveId)
        startActivity(intent)
    }

    /**
     * The category type is shown only when a categoryId is set.
     */
    override fun showCategoryType() = categoryId != null

    override fun refreshData() {
        channelItemList.clear()
        // Notifying right after clearing stops the adapter from keeping positions for removed
        // items while the new page is still loading.
        liveChannelAdapter.notifyDataSetChanged()
        pageParam.page = 1
        getLives()
    }

    override fun resizeBanner() {
        // Banner height keeps a 202:718 ratio to its width. At 1080px screen width and a 30px
        // margin, the width is 1020 and the height is 1020*202/718 = 286 after integer division.
        val margin = dip2px(10f)//左右边距
        val bannerWidth = MyApp.mDisplayMetrics.widthPixels - 2 * margin
        banner.layoutParams.height = bannerWidth * 202 / 718
    }

    open fun getLives() {
        doAsync {
            // The request runs on a background thread. Any failure is logged and marks the load
            // as failed.
            RetrofitManager.instance.service.getLivessByCategoryId(authorId, getCateId(), pageParam.page, pageParam.size).let {
                var failed = false
                val b = try {
                    val body = it.execute().body()
                    // A null body or null data counts as an empty, successful page, which then
                    // turns off further paging.
                    body?.data?.list ?: emptyList()
                } catch (e: Exception) {
                    e.printStackTrace()
                    failed = true
                    emptyList()
                }
                val receiveSize = b.size

                uiThread {
                    // When the activity is no longer alive, the list and views are left alone, so
                    // a late response does not touch views that are gone.
                    if (!isActivityAlive()) return@uiThread
                    channelItemList.addAll(b)
                    // Both finish calls run because getLives serves both the refresh path and the
                    // load-more path.
                    refreshLay.finishLoadMore()
                    refreshLay.finishRefresh()
                    // A page shorter than pageParam.size is the last one; a failed request changes
                    // neither. Only a full page (for example 20 of 20) advances the page number.
                    if (!failed && receiveSize < pageParam.size)
                        refreshLay.setNoMoreData(true)
                    else if (!failed)
                        pageParam.page++
                    liveChannelAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
