package com.obvoza.cntraveltv.event

/**
 * 通知
 * 直播详情切换播放内容
 */
data class LiveDetailSwitchVideoUrlEvent(
     val videoUrl : String? = ""
)
