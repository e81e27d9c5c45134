/*
 * Reuses the news channel list from NewsChannelFragment with three changes. It swaps in
 * RecommendNewsChannelAdapter over the inherited channelItemList. It fills the banner with
 * news-carousel posters loaded off the main thread. It turns tags off.
 */
package com.obvoza.cntraveltv.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.obvoza.cntraveltv.adapter.RecommendNewsChannelAdapter
import com.obvoza.cntraveltv.constant.PosterTypes
import com.obvoza.cntraveltv.viewmodel.PosterManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecommendNewsChannelFragment : NewsChannelFragment() {
    override fun getNewChannelAdapter(): BaseQuickAdapter<*, *> {
        return RecommendNewsChannelAdapter(channelItemList)
    }

    override fun loadBannerData() {
        mainScope.launch {
            // The poster fetch runs on the IO dispatcher, and refreshBanner runs after it resumes
            // in mainScope.
            val list = withContext(Dispatchers.IO) {
                PosterManager.getPosterData(PosterTypes.NEWS_CAROUSEL.name)
            }
            refreshBanner(list)
        }
    }

    override fun showTag(): Boolean {
        return false
    }
}
