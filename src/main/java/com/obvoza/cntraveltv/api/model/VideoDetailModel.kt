/*
 * Holds a video's details (author, category, counters, cover images, play url and topic labels)
 * plus two station-logo flags, and exposes sharing data through IShare.
 */
package com.obvoza.cntraveltv.api.model

import com.obvoza.cntraveltv.widget.share.IShare

class VideoDetailModel : IShare {
    var authorAvatar: String? = null
    var authorId: String? = null
    var authorName: String? = null
    var categoryId: String? = null
    var categoryName: String? = null
    var collectionNumber = 0
    var commentAble = false
    var commentNumber = 0
    var cover: String? = null
    var createTime: String? = null
    var description: String? = null
    var id: String? = null
    var isHot = false
    var likeNumber = 0
    var playNumber = 0
    var shareNumber = 0
    var shareTips: String? = null
    var smallCover: String? = null
    var title: String? = null
    var topicLabels: MutableList<String>? = null
    var url: String? = null
    /**
     * Both logo flags start true; nothing in this class changes them.
     */
    var showLeftStationLogo = true
    var showRightStationLogo = true

    /**
     * Share getters never return null: a missing id, smallCover, title or shareTips becomes an
     * empty string, and cover is not used for sharing.
     */
    override fun getIShareUid() = id ?: ""

    override fun getIShareCover() = smallCover ?: ""

    override fun getIShareTitle() = title ?: ""

    override fun getIShareShareTips() = shareTips ?: ""
}
