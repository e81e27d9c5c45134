/*
 * Holds summary data for one content item and adapts it to ILiveInfo, mostly by returning fields
 * directly. The cover URL is the one derived value: getMMCover picks the medium cover or falls
 * back to cover, and the result is passed through ApiUtil.getImgAbsolutUrl.
 */
package com.obvoza.cntraveltv.api.model

import android.text.TextUtils
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.inter.ILiveInfo

/**
 * @Description: 简介信息实体model
 */
class ItemBriefInfo : ILiveInfo {

    var id: String? = null
    var title: String? = null
    var content: String? = null
    var cover: String? = null
    var thumbnailCover: String? = null
    var mediumCover: String? = null
    var smallCover: String? = null
    var hot: Boolean = false
    var readNumber: Int = 0
    var commentNumber: Int = 0
    var createTime: String? = null
    var username: String? = null
    var playNumber: Int = 0
    var authorId: Int = 0
    var src: String? = null
    var countdown: String? = null
    var avatar: String? = null
    var categoryName: String? = null
    var tags: String? = null
    var status: String? = null
    var url: String? = null
    var authorName: String? = null
    var hotNumber: Int = 0
    var authorAvatar: String? = null

    override fun getILiveTitle(): String? {
        return title
    }

    override fun getILiveAuthorName(): String? {
        return authorName
    }

    override fun getILiveCategoryName(): String? {
        return categoryName
    }

    override fun getILiveCoverUrl(): String? {
        return ApiUtil.getImgAbsolutUrl(getMMCover())
    }

    override fun getILiveTag(): String? {
        return tags
    }

    override fun getILiveStatus(): String? {
        return status
    }

    /**
     * playNumber serves as the watcher count, widened to Double, so 42 becomes 42.0.
     */
    override fun getILiveWatcherCount(): Double {
        return playNumber.toDouble()
    }

    fun getMMCover(): String {
        // isEmpty treats both null and "" as missing, so an empty mediumCover also falls back to
        // cover; if both are null the result is an empty string.
        if (!TextUtils.isEmpty(mediumCover)) return mediumCover ?: ""
        return cover ?: ""
    }
}
