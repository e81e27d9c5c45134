/*
 * Holds one page of results: the list items plus a total count.
 */
package com.obvoza.cntraveltv.api.model

/**
 * @Description: 封装的列表容器
 */
class BaseListContainer<T> {

    var total: Int = 0
    var list: List<T>? = null

}
