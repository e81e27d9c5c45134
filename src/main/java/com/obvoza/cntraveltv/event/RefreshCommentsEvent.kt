package com.obvoza.cntraveltv.event

/**
 * 通知刷新评论列表
 */
class RefreshCommentsEvent
