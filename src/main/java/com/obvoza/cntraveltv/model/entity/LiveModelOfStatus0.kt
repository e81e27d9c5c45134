/*
 * Mutable record for one live item, with every string field starting as null.
 */
package com.obvoza.cntraveltv.model.entity

class LiveModelOfStatus0 {
    var create_date: String? = null
    var id: String? = null
    var img: String? = null
    var liveid: String? = null
    var title: String? = null
    var url: String? = null
}
