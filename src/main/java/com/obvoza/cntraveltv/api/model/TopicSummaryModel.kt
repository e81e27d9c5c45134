/*
 * Holds a topic's cover, labels, follow flag and counts; the counts are strings, not numbers.
 */
package com.obvoza.cntraveltv.api.model

class TopicSummaryModel {
    var clickNumber: String? = null
    var cover: String? = null
    var focused = false
    var labels: MutableList<String>? = null
    var liveNumber: String? = null
    var newsNumber: String? = null
    var videoNumber: String? = null
}
