/*
 * Shows recommended live items in a two-column staggered grid. It pages them from the
 * recommend-live endpoint and tops the list with carousel posters. A refresh clears the list,
 * resets the page to 1 and refetches. A load-more request fetches the current page. Both paths run
 * through getLives, which makes the blocking request on a background thread. It then updates
 * paging state and the shared list on the UI thread. Tapping an item opens the live detail screen.
 */
package com.obvoza.cntraveltv.fragment

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.obvoza.cntraveltv.activity.LiveDetailActivity
import com.obvoza.cntraveltv.adapter.RecommendLiveAdapterV2
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.constant.PosterTypes
import com.obvoza.cntraveltv.util.dip2px
import com.obvoza.cntraveltv.viewmodel.PosterManager
import com.obvoza.cntraveltv.viewmodel.ViewModelForLiveRefresh
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class RecommendLiveV2 : BaseChannelFragment() {
    private var vm: ViewModelForLiveRefresh? = null
    private lateinit var liveChannelAdapter: RecommendLiveAdapterV2

    override fun initView(rootView: View) {
        super.initView(rootView)
        vm = ViewModelProvider(this).get(ViewModelForLiveRefresh::class.java)
        // Two vertical columns; the item decoration below pads items in the left span.
        contentRecyclerView.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        // The adapter holds the same channelItemList instance that refreshData clears and getLives
        // appends to, so each change is followed by notifyDataSetChanged rather than passing in a
        // new list.
        liveChannelAdapter = RecommendLiveAdapterV2(channelItemList, this)

        contentRecyclerView.adapter = liveChannelAdapter
        contentRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Gap to the right of items in the left column
                if ((view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex == 0) {
                    // dip2px needs a Context; while the fragment is detached, context is null and
                    // the item gets no right gap.
                    context?.run {
                        outRect.right = dip2px(5f)
                    }
                }
            }
        })
    }

    override fun onFirstLoad() {
        // The first load goes through the refresh layout instead of calling getLives directly.
        refreshLay.autoRefresh()
    }

    override fun loadMore() {
        getLives()
    }

    override fun onLiveClick(liveId: String) {
        Intent(context, LiveDetailActivity::class.java).run {
            putExtra("KEY_LIVE_ID", liveId)
            startActivity(this)
        }
    }

    override fun refreshData() {
        super.refreshData()
        // Rows are cleared and the adapter notified before the request, so stale items vanish at
        // once; the page reset makes getLives fetch page 1.
        channelItemList.clear()
        liveChannelAdapter.notifyDataSetChanged()
        pageParam.page = 1
        getLives()
    }

    override fun loadBannerData() {
        mainScope.launch {
            // The poster lookup runs on the IO dispatcher, and refreshBanner then runs back in
            // mainScope's context.
            val list = withContext(Dispatchers.IO) {
                PosterManager.getPosterData(PosterTypes.LIVE_CAROUSEL.name)
            }
            refreshBanner(list)
        }
    }

    private fun getLives() {
        doAsync {
            // The call reads pageParam.page when it is built on the background thread, and the
            // page only advances later on the UI thread.
            val repos = RetrofitManager.instance.service.getRecommendLive(
                pageParam.page,
                pageParam.size
            )
            // Stays empty if the request throws; a failure neither ends paging nor moves the page.
            var list: List<ItemBriefInfo> = emptyList()
            var failed = false
            try {
                // A null response, body or data counts as success with zero items, which then
                // marks paging as finished.
                list = repos.execute()?.body()?.data ?: emptyList()
            } catch (e: Exception) {
                e.printStackTrace()
                failed = true
            }
            uiThread {
                if (!this@RecommendLiveV2.isActivityAlive()) return@uiThread
                // Both indicators are finished because getLives serves both refresh and load-more.
                refreshLay.finishLoadMore();refreshLay.finishRefresh()
                // With size 10, a page of 7 items sets no-more-data and keeps the page, while a
                // full page of 10 moves to the next page.
                if (!failed && list.size < pageParam.size) {
                    refreshLay.setNoMoreData(true)
                } else if (!failed) {
                    pageParam.page++
                }
                channelItemList.addAll(list)
                liveChannelAdapter.notifyDataSetChanged()
            }
        }
    }
}
