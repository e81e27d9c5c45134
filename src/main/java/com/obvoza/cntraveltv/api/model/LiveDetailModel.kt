/*
 * Holds the data of one live stream as mutable properties with defaults, and serves four of them
 * to IShare, turning a null id, smallCover, title or shareTips into an empty string so callers
 * always get a non-null String.
 */
package com.obvoza.cntraveltv.api.model

import com.obvoza.cntraveltv.widget.share.IShare

class LiveDetailModel : IShare {

    var commentAble: Boolean = true //留言是否打开(观众)

    /**
     * All five display flags start true, so any flag left unset keeps its item shown.
     */
    var showStationLogo: Boolean = true
    var showLeftStationLogo: Boolean = true
    var showRightStationLogo: Boolean = true
    var showFansNumber: Boolean = true
    var showPlayNumber: Boolean = true
    var categoryId: Int = 0
    var hotNumber: Int = 0
    var presentGroupId: String? = null
    var scrollingText: String? = null
    var status: String? = null
    var thumbnailCover: String? = null
    var rtmpLive: String? = null
    var smallCover: String? = null
    var flv: String? = null
    var title: String? = null
    var m3u8: String? = null
    var authorId: String? = null
    var rtmpPush: String? = null
    var authorAvatar: String? = null
    var authorName: String? = null
    var categoryName: String? = null
    var isHot: Boolean = false
    var id: String? = null
    var cover: String? = null
    var countdown: String? = null
    var createTime: String? = null
    var playNumber: Int = 0
    var likeNumber: Int = 0
    var description: String? = null
    var shareTips: String? = null
    /**
     * heatRanks, lookBacks and previews stay null until assigned; previews reuse LookBacksBean, so
     * both lists carry the same fields.
     */
    var heatRanks: List<HeatBean>? = null
    var lookBacks: List<LookBacksBean>? = null
    var previews: List<LookBacksBean>? = null

    override fun getIShareUid(): String {
        return id ?: ""
    }

    /**
     * The shared cover is smallCover, not cover or thumbnailCover.
     */
    override fun getIShareCover(): String {
        return smallCover ?: ""
    }

    override fun getIShareTitle(): String {
        return title ?: ""
    }

    override fun getIShareShareTips(): String {
        return shareTips ?: ""
    }


    /**
     * One entry of heatRanks: a user with a heat score that defaults to 0.
     */
    class HeatBean {

        var userId: String? = null
        var heat: Int = 0
        var avatar: String? = null
        var username: String? = null
    }

    class LookBacksBean {

        var cover: String? = null
        var createTime: String? = null
        var autoplay: Boolean = false
        var id: Int = 0
        var liveId: Int = 0
        var title: String? = null
        var type: String? = null
        var url: String? = null
    }
}
