/*
 * Describes a gift; its numeric fields are nullable Doubles starting at 0.0.
 */
package com.obvoza.cntraveltv.api.model

class PresentModel {

    var name: String? = null
    var id: String? = ""
    var price: Double? = 0.0
    var heat: Double? = 0.0
    var presentNumber: Double? = 0.0
    var img: String? = null
}
