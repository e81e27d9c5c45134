/*
 * Payment parameters read from JSON by Gson, one nullable string per key.
 */
package com.obvoza.cntraveltv.model.entity

import com.google.gson.annotations.SerializedName

class WxAppPayResp {

    var appid: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    /**
     * The JSON key "package" is a Kotlin keyword, so it is mapped onto packageX here.
     */
    @SerializedName("package")
    var packageX: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
}
