/*
 * Shows a live's look-back entries in a two-column vertical staggered grid and, when an entry is
 * tapped, posts an event carrying that entry's URL on the default EventBus. The model is passed in
 * through setLiveDetail before the first load. onFirstLoad copies the model's lookBacks into a
 * local list, which the adapter and the click handler both read by position.
 */
package com.obvoza.cntraveltv.fragment

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.adapter.LiveLookBackAdapter
import com.obvoza.cntraveltv.api.model.LiveDetailModel
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.event.LiveDetailSwitchVideoUrlEvent
import org.greenrobot.eventbus.EventBus

class LiveLookBackFragment : AndroidXLazyLoadFragment() {

    private var liveModel: LiveDetailModel? = null

    /**
     * Returns this so the call can be chained where the fragment is created. It must run before
     * onFirstLoad, or the grid is built from an empty list.
     */
    fun setLiveDetail(live: LiveDetailModel?): LiveLookBackFragment {
        liveModel = live
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("---", "--- LiveRemindFragment onDestroy")
    }

    override fun provideContentViewId(): Int {
        return R.layout.live_lookback_fragment
    }

    override fun onFirstLoad() {
        val layoutManager: RecyclerView.LayoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.look_back_recycler).layoutManager = layoutManager
        val list: ArrayList<LiveDetailModel.LookBacksBean> = arrayListOf()
        // A null model or null lookBacks gives an empty list, so the grid shows no items instead
        // of failing.
        list += liveModel?.lookBacks ?: emptyList()

        val liveLookBackAdapter = LiveLookBackAdapter(list)

        requireView().findViewById<RecyclerView>(R.id.look_back_recycler).adapter = liveLookBackAdapter


        // Clicking a look-back item switches the detail player to its video URL
        liveLookBackAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view1: View, position: Int) {

                // The handler indexes the list captured above by the adapter position, so it
                // relies on the adapter showing that list in the same order.
                EventBus.getDefault().post(LiveDetailSwitchVideoUrlEvent(list[position].url))

            }
        })
    }
}
