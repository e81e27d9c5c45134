/*
 * Mutable present record: the id, name and image fields start null, price starts at 0.0 and hot is
 * empty.
 */
package com.obvoza.cntraveltv.model.entity

class PresentModel {
    var groupid: String? = null
    var id: String? = null
    var imgUrl: String? = null
    var name: String? = null
    var price = 0.0
    var hot: String = ""
}
