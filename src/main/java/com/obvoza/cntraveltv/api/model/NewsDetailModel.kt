/*
 * Holds the data of one news article and serves it to IShare, turning a null id, smallCover, title
 * or shareTips into an empty string; as in LiveDetailModel, smallCover is shared rather than
 * cover, mediumCover or thumbnailCover.
 */
package com.obvoza.cntraveltv.api.model

import com.obvoza.cntraveltv.widget.share.IShare

class NewsDetailModel : IShare {

    /**
     * Starts true, so comments stay allowed unless set otherwise.
     */
    var commentAble: Boolean = true

    var id: String? = null
    var title: String? = null
    var smallCover: String? = null
    var mediumCover: String? = null
    var thumbnailCover: String? = null
    var readNumber: Int = 0
    var commentNumber: Int = 0
    var shareNumber: Int = 0
    var likeNumber: Int = 0
    var collectionNumber: Int = 0
    var authorId: String? = null
    /**
     * Unlike LiveDetailModel, categoryId here is a nullable String, not an Int.
     */
    var categoryId: String? = null
    var categoryName: String? = null
    var authorAvatar: String? = null
    var authorName: String? = null
    var origin: String? = null
    var originName: String? = null
    var createTime: String? = null
    var content: String? = null
    var showOrigin: Boolean = false
    var cover: String? = null
    var isHot: Boolean = false
    var shareTips: String? = null
    var topicLabels: List<String>? = null

    override fun getIShareUid(): String {
        return id ?: ""
    }

    override fun getIShareCover(): String {
        return smallCover ?: ""
    }

    override fun getIShareTitle(): String {
        return title ?: ""
    }

    override fun getIShareShareTips(): String {
        return shareTips ?: ""
    }

}
