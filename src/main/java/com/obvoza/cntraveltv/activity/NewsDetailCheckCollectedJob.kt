/*
 * Fetches, on the IO dispatcher and behind a wait dialog, whether the shown news item is
 * collected, then stores the flag and redraws the like and collect views.
 */
package com.obvoza.cntraveltv.activity

import com.obvoza.cntraveltv.api.model.CommonResp
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.manager.VideoLiveNewsCommonData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkCollectedJob(activity: NewsDetailActivity) = with(activity) {
    showWaitDialog()
    val result: CommonResp<Boolean?> = withContext(Dispatchers.IO) {
        VideoLiveNewsCommonData.getIsCollected(nesDetail?.id?:"", ChannelType.NEWS)
    }
    cancleWaitDialog()
    // A null data field counts as not collected.
    isCollected = result.data?:false
    refreshLikeCollectView()
}
