package com.obvoza.cntraveltv.event

import com.obvoza.cntraveltv.api.model.LiveDetailModel

/**
 * 直播 分享事件
 */
data class LiveShareEvent(
    var liveDetail: LiveDetailModel? = null
)
