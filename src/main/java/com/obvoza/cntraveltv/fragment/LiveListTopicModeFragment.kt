/*
 * Lists the lives of one topic using the parent channel layout, with refresh and load-more both
 * turned off. onFirstLoad makes a single fetch of page 1 with 16 items for currentTopic. The
 * result then replaces channelItemList.
 */
package com.obvoza.cntraveltv.fragment

import android.view.View

import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.util.setGone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveListTopicModeFragment : LiveChannelFragment() {

    /**
     * Read when the fetch runs, so setTopic must be called before the first load.
     */
    var currentTopic = ""
    fun setTopic(it: String): LiveListTopicModeFragment {
        currentTopic = it
        return this
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        refreshLay.setEnableLoadMore(false)
        refreshLay.setEnableRefresh(false)

        banner.setGone(false)
    }

    override fun onFirstLoad() {
        getLives()
    }

    override fun getLives() {
        mainScope.launch {
            val ans = ArrayList<ItemBriefInfo>()
            // The blocking call runs on the IO dispatcher; a failure leaves ans empty, which
            // clears the list below.
            withContext(Dispatchers.IO) {
                val topicLives = RetrofitManager.getInstance().service
                    .getTopicLives(1, 16, currentTopic)
                try {
                    ans.addAll(topicLives.execute().body()?.data?.list ?: emptyList())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            channelItemList.clear()
            channelItemList.addAll(ans)
            liveChannelAdapter.notifyDataSetChanged()
        }
    }
}
