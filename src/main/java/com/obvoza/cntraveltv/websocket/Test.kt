/*
 * Plain mutable holder shaped like WebSocketMsg's envelope (data, message, wsNotificationType) but
 * with a far fuller DataBean, including stream addresses, counters and a nested list of
 * LookBacksBean entries; every reference field starts null and every number or flag starts at zero
 * or false.
 */
package com.obvoza.cntraveltv.websocket

class Test {

    var data: DataBean? = null
    var message: String? = null
    var wsNotificationType: String? = null

    class DataBean {

        var authorAvatar: String? = null
        var authorId: Int = 0
        var authorName: String? = null
        var categoryId: Int = 0
        var categoryName: String? = null
        var cover: String? = null
        var createTime: Long = 0
        var description: String? = null
        var flv: String? = null
        var hotNumber: Int = 0
        var id: Int = 0
        var likeNumber: Int = 0
        var m3u8: String? = null
        var playNumber: Int = 0
        var presentGroupId: Int = 0
        var rtmpLive: String? = null
        var rtmpPush: String? = null
        var shareNumber: Int = 0
        var status: String? = null
        var title: String? = null
        var isHot: Boolean = false
        var isCommentAble: Boolean = false
        /**
         * Element types are left open here, so list items carry no typed shape.
         */
        var heatRanks: List<*>? = null
        var previews: List<*>? = null
        var lookBacks: List<LookBacksBean>? = null

        class LookBacksBean {

            var cover: String? = null
            var id: Int = 0
            var isAutoplay: Boolean = false
            var liveId: Int = 0
            var title: String? = null
            var type: String? = null
            var url: String? = null
        }
    }
}
