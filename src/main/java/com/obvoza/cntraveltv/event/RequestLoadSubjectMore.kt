package com.obvoza.cntraveltv.event

/**
 * 加载更多
 */
data class RequestLoadSubjectMore(
     val type : String
)
