/*
 * Shows a single list of randomly picked live items with no paging. The first load starts the
 * refresh layout's auto refresh, and both refreshData and onRefreshClick call getData, which
 * fetches on a background thread and swaps the list on the UI thread. Tapping a live item opens
 * LiveDetailActivity with its id under "KEY_LIVE_ID".
 */
package com.obvoza.cntraveltv.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvoza.cntraveltv.activity.LiveDetailActivity
import com.obvoza.cntraveltv.adapter.RecommendLiveAdapter
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.RandomItemContainer
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class RecommendLiveFragment : BaseChannelFragment() {

    private lateinit var recommendLiveAdapter: RecommendLiveAdapter

    private var randomList = arrayListOf<RandomItemContainer>()

    override fun initView(rootView: View) {
        super.initView(rootView)
        contentRecyclerView.layoutManager = LinearLayoutManager(context)
        recommendLiveAdapter = RecommendLiveAdapter(randomList, this)
        contentRecyclerView.adapter = recommendLiveAdapter
        // Load-more is switched off, matching the empty loadMore below.
        refreshLay.setEnableLoadMore(false)

    }


    override fun refreshData() {
        getData()
    }

    override fun onRefreshClick() {
        getData()

    }

    override fun onLiveClick(liveId: String) {
        val intent = Intent(context, LiveDetailActivity::class.java)
        intent.putExtra("KEY_LIVE_ID", liveId)
        startActivity(intent)
    }

    override fun onFirstLoad() {
        refreshLay.autoRefresh()
    }

    override fun loadMore() {

    }


    private fun getData() {
        // The list is replaced when the request ends, so a failure leaves it empty.
        doAsync {
            val request = RetrofitManager.instance.service.getRandomLives()
            // Built off the UI thread and only swapped into randomList inside uiThread, so the
            // adapter's list changes on the main thread.
            val items = arrayListOf<RandomItemContainer>()
            try {
                val body = request.execute().body()
                items.addAll(body?.data ?: listOf())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                // Called whether or not the request succeeded, so the refresh spinner always
                // stops.
                refreshLay.finishRefresh()
                randomList.clear()
                randomList.addAll(items)
                recommendLiveAdapter.notifyDataSetChanged()
            }


        }


    }


}
