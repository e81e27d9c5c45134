/*
 * Shows a paged news list for one category, fetching each page with a blocking call on a
 * background thread and applying it on the UI thread. A refresh clears the list, resets the page
 * to 1 and bumps loadGeneration before fetching, while load-more fetches whatever page pageParam
 * holds. Each response is dropped if the activity is gone or a refresh has happened since the
 * request started. Subclasses can swap in another adapter through getNewChannelAdapter.
 */
package com.obvoza.cntraveltv.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obvoza.cntraveltv.adapter.NewsChannelAdapterV2
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.util.dip2px
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

open class NewsChannelFragment : BaseChannelFragment() {


    private lateinit var newAdapter: BaseQuickAdapter<*, *>

    /**
     * Raised on every refresh; getNews captures it so a reply to an older request is dropped.
     */
    private var loadGeneration = 0

    override fun initView(rootView: View) {
        super.initView(rootView)
        contentRecyclerView.layoutManager = LinearLayoutManager(context)
        newAdapter = getNewChannelAdapter()
        contentRecyclerView.adapter = newAdapter
    }

    open fun getNewChannelAdapter(): BaseQuickAdapter<*, *> {
        return NewsChannelAdapterV2(channelItemList)
    }

    override fun onFirstLoad() {
        refreshLay.autoRefresh()
    }

    override fun loadMore() {
        getNews()
    }

    override fun refreshData() {
        super.refreshData()
        loadGeneration++
        channelItemList.clear()
        newAdapter.notifyDataSetChanged()
        pageParam.page = 1
        getNews()
    }

    override fun resizeBanner() {
        val margin = dip2px(10f)
        // Banner spans the screen minus a margin on each side, e.g. a 1080 px screen with a 30 px
        // margin gives 1020 px, and then 1020*202/718 = 286 px high after integer division.
        val bannerWidth = MyApp.mDisplayMetrics.widthPixels - margin * 2
        // 718:202
        val bannerHeight = bannerWidth * 202 / 718
        banner.layoutParams.height = bannerHeight
    }

    private fun getNews() {
        val generation = loadGeneration
        doAsync {
            val request =
                RetrofitManager.instance.service.getNewsByCategoryId(authorId, getCateId(), pageParam.page, pageParam.size)
            var failed = false

            // A null body, null data or a thrown exception all become an empty page, but only the
            // exception marks the request failed.
            val pageData = try {
                val body = request.execute()?.body()
                body?.data?.list
            } catch (e: Exception) {

                e.printStackTrace()
                failed = true
                null
            } ?: listOf()
            uiThread {
                if (!isActivityAlive()) return@uiThread
                // Stale reply from before a refresh; adding it would mix old pages into the new
                // list.
                if (generation != loadGeneration) return@uiThread
                channelItemList.addAll(pageData)
                refreshLay.finishLoadMore()
                refreshLay.finishRefresh()
                // A page shorter than pageParam.size is taken as the last one and stops load-more.
                // A failed request changes neither.
                if (!failed && pageData.size < pageParam.size) {
                    refreshLay.setNoMoreData(true)
                } else if (!failed) {
                    pageParam.page++
                }
                newAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun showTag(): Boolean {
        return categoryId != null
    }
}
