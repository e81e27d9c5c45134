/*
 * Plain data holder for a category with its level, parent id and sort order.
 */
package com.obvoza.cntraveltv.api.model

/**
 * @Description: 分类实体类
 */
class ChannelCategoryModel {

    var id: String? = null
    var level: Int = 0
    var name: String? = null
    var parentId: String? = null
    var sortNumber: Int = 0
    var type: String? = null

}
