/*
 * Plain holder for a resource's id, type, title, cover and creation time.
 */
package com.obvoza.cntraveltv.api.model

class ScanHistory {
    var cover: String? = null
    var createTime: String? = null
    var resourceId: String? = null
    var resourceType: String? = null
    var title: String? = null
}
