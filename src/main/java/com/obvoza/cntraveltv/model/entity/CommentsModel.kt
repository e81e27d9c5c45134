/*
 * Mutable comment record: the text fields start null and totalnumber starts at 0.
 */
package com.obvoza.cntraveltv.model.entity

class CommentsModel {
    var content: String? = null
    var createDate: String? = null
    var head: String? = null
    var totalnumber = 0
    var username: String? = null
}
