package com.obvoza.cntraveltv.event

/**
 * 发布登录状态改变的事件，仅做通知，不携带登录信息
 *
 */
class LoginStateChangeEvent
