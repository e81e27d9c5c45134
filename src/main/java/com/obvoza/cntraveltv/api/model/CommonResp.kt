/*
 * Wraps a response code, message and payload; code defaults to -1 with a failure message.
 */
package com.obvoza.cntraveltv.api.model

/**
 * @Description: 请求返回数据的封装类
 */
class CommonResp<T> {

    var code: Int = -1
    var message: String? = "请求失败"
    var data: T? = null

}
