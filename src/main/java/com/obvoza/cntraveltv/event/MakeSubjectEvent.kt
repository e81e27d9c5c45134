package com.obvoza.cntraveltv.event

/**
 * 定制专题事件
 */
data class MakeSubjectEvent(
    var comments: String = ""
)
