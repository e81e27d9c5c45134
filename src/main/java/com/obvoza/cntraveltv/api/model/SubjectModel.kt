/*
 * Holds a subject article's author, content, counters and cover images, and exposes its sharing
 * data through IShare.
 */
package com.obvoza.cntraveltv.api.model

import com.obvoza.cntraveltv.widget.share.IShare

class SubjectModel : IShare {
    var authorAvatar: String? = null
    var authorId: String? = null
    var authorName: String? = null
    var content: String? = null
    var cover: String? = null
    var createTime: String? = null
    var id: String? = null
    var likeNumber: Int? = 0
    var readNumber: Int? = 0
    var shareNumber: Int? = 0
    var shareTips: String? = null
    var smallCover: String? = null
    var title: String? = null

    /**
     * Each share getter turns null into an empty string; the share cover is smallCover, not cover.
     */
    override fun getIShareUid() = id ?: ""

    override fun getIShareCover() = smallCover ?: ""

    override fun getIShareTitle() = title ?: ""

    override fun getIShareShareTips() = shareTips ?: ""
}
