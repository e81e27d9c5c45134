/*
 * Shows the heat ranking for one live stream in a pull-to-refresh list, with a send-present
 * button. onFirstLoad registers on EventBus, attaches an adapter over heatRankList and fetches the
 * first ranking. It relies on initView having already set heatRecycler. Later reloads come from
 * pulling down, or from a RefreshHeatRankEvent that starts an automatic refresh. Each fetch runs
 * off the main thread, and its result is applied to the list, the total heat label and the
 * empty-state views on the UI thread.
 */
package com.obvoza.cntraveltv.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.adapter.LiveHeatAdapter
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.CommonResp
import com.obvoza.cntraveltv.api.model.HeatRankModel
import com.obvoza.cntraveltv.api.model.LiveDetailModel
import com.obvoza.cntraveltv.api.model.RankContainer
import com.obvoza.cntraveltv.activity.LiveDetailActivity
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.util.kotDivideStr
import com.obvoza.cntraveltv.util.setGone
import com.obvoza.cntraveltv.widget.roundview.RoundTextView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class LiveHeatFragment : AndroidXLazyLoadFragment() {
    /**
     * Carries no data; posting one makes a registered instance reload its ranking.
     */
    class RefreshHeatRankEvent

    private var liveModel: LiveDetailModel? = null
    /**
     * Returns this so it can be chained after construction; the id is read at every fetch, so a
     * null model sends a null id.
     */
    fun setLiveModel(live: LiveDetailModel?): LiveHeatFragment {
        liveModel = live
        return this
    }

    /**
     * Matches the register call in onFirstLoad.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        Log.e("---","--- LiveHeatFragment onDestroy")
    }

    /**
     * Runs on the main thread because it touches views; autoRefresh starts a refresh, which goes
     * through the refresh listener set in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshHeatRankEvent: RefreshHeatRankEvent) {

        // 如果activity被回收了
        if (!isActivityAlive()) {
            return
        }
        requireView().apply {
            findViewById<SmartRefreshLayout>(R.id.refresh_lay)?.autoRefresh()
        }
    }

    override fun provideContentViewId(): Int {
        return R.layout.live_heat_fragment
    }

    override fun initView(rootView: View) {
        // heatRecycler is lateinit, so it must be assigned here before onFirstLoad sets its
        // adapter.
        heatRecycler = rootView.findViewById(R.id.heat_recycler_view)
        heatRecycler.layoutManager = LinearLayoutManager(context)
        requireView().apply {
            // Only pull-down refresh is used; the ranking has no paging.
            findViewById<SmartRefreshLayout>(R.id.refresh_lay).setEnableLoadMore(false)
            findViewById<SmartRefreshLayout>(R.id.refresh_lay).setOnRefreshListener {
                getLiveHeatRank()
            }
            findViewById<ImageView>(R.id.send_present_iv).setOnClickListener {
                EventBus.getDefault().post(LiveDetailActivity.SendPresentEvent())
            }
        }
    }

    private var adapter: LiveHeatAdapter? = null
    lateinit var heatRecycler: RecyclerView
    private var heatRankList = ArrayList<HeatRankModel>()

    override fun onFirstLoad() {
        EventBus.getDefault().register(this)
        // The adapter holds heatRankList itself, so later clear and addAll calls plus
        // notifyDataSetChanged update it in place.
        adapter = LiveHeatAdapter(heatRankList)
        heatRecycler.adapter = adapter
        getLiveHeatRank()
    }

    private fun getLiveHeatRank() {

        doAsync {
            val heatRanks = RetrofitManager.getInstance().service.getHeatRanks(liveModel?.id)
            // Stays null if execute throws or the body is null, and in that case the previous list
            // is kept.
            var resp: CommonResp<RankContainer>? = null
            try {
                resp = heatRanks.execute().body()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {

                // Stops here if the fragment was detached while the request ran, since the steps
                // below look views up with requireView.
                if (activity == null) {
                    return@uiThread
                }

                requireView().apply {
                    // The refresh indicator is stopped whether or not the request succeeded.
                    findViewById<SmartRefreshLayout>(R.id.refresh_lay).finishRefresh()
                }

                if (resp != null) {
                    heatRankList.clear()
                    // A response with null data or ranks clears the list.
                    val rankList = resp?.data?.ranks ?: emptyList()
                    heatRankList.addAll(rankList)
                    requireView().apply {
                        findViewById<RoundTextView>(R.id.total_heat_tv).text = "当前热力：${
                            kotDivideStr(resp?.data?.totalHeat ?: 0.0, 1.0, 2)
                        }"
                    }
                }

                adapter?.notifyDataSetChanged()

                requireView().apply {
                    // The empty-state text and the list and heat views are toggled in opposite
                    // ways depending on whether heatRankList is empty.
                    findViewById<TextView>(R.id.no_content_tv).setGone(heatRankList.isEmpty())
                    findViewById<RoundTextView>(R.id.total_heat_tv).setGone(!heatRankList.isEmpty())
                    findViewById<SmartRefreshLayout>(R.id.refresh_lay).setGone(!heatRankList.isEmpty())
                }
            }
        }
    }

}
