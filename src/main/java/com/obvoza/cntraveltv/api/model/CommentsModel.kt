/*
 * Holds one comment, its nested replies in subComments, and the item type that selects its row
 * layout in a multi-type list adapter.
 */
package com.obvoza.cntraveltv.api.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obvoza.cntraveltv.util.DateUtils

/**
 * @Description: 评论相关的实体类
 */
class CommentsModel : MultiItemEntity {

    var id: String? = null
    var type: String? = null
    var avatar: String? = null
    var content: String? = null
    var username: String? = null
    var userId: String? = null
    var toUsername: String? = null
    var toUserId: String? = null
    var toUserAvatar: String? = null
    var offset: Int = 0
    var createTime: String? = null

    var subComments: List<CommentsModel>? = null
    var level: Int = 0
    var toUserLevel: Int = 0
    var likeNumber: Int = 0
    var itemShowType: Int = 0

    /**
     * Passes createTime, expected as yyyy-MM-dd HH:mm:ss, to DateUtils.getTimeDiffV2 for display;
     * a null time is passed as an empty string.
     */
    fun getDateShow(): String {
        return DateUtils.getTimeDiffV2(createTime ?: "", "yyyy-MM-dd HH:mm:ss")
    }

    override val itemType: Int get() {
        return itemShowType
    }

}
