/*
 * Holds one content entry and exposes it through ILiveInfo, so code written against that interface
 * can show it; cover, status and title pass through unchanged.
 */
package com.obvoza.cntraveltv.api.model

import com.obvoza.cntraveltv.inter.ILiveInfo

class SubjectContentBean : ILiveInfo {
    var authorId: String? = null
    var categoryId: String? = null
    var cover: String? = null
    var createTime: String? = null
    var description: String? = null
    var hotNumber = 0
    var id: String? = null
    var isHot = false
    var likeNumber = 0
    var link: String? = null
    var playNumber = 0
    var status: String? = null
    var title: String? = null
    var url: String? = null

    override fun getILiveCoverUrl(): String? {
        return cover
    }

    override fun getILiveStatus(): String? {
        return status
    }

    /**
     * hotNumber, not playNumber or likeNumber, serves as the watcher count, widened to Double; for
     * example 1200 gives 1200.0.
     */
    override fun getILiveWatcherCount(): Double {
        return hotNumber.toDouble()
    }

    override fun getILiveTitle(): String? {
        return title
    }

    /**
     * Author, category and tag always return an empty string, never null, since this type has no
     * fields for them.
     */
    override fun getILiveAuthorName(): String? {
        return ""
    }

    override fun getILiveCategoryName(): String? {
        return ""
    }

    override fun getILiveTag(): String? {
        return ""
    }
}
