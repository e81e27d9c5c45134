package com.obvoza.cntraveltv.api.base

/**
 * @Description: 分页参数
 */
data class PageParam(var page: Int = 1, var size: Int = 10)
