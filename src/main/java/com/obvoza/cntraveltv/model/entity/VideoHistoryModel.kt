/*
 * One watch-history entry holding a watch time and a work type, with the watched item's id, image,
 * title and play count nested in ContentBean.
 */
package com.obvoza.cntraveltv.model.entity

class VideoHistoryModel {
    var content: ContentBean? = null
    var watchedTime: String? = null
    var workType: String? = null

    class ContentBean {
        var id: String? = null
        var img: String? = null
        var playsCount: Int = 0
        var title: String? = null
    }
}
