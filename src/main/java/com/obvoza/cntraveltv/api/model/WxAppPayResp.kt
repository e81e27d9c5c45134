/*
 * Holds the parameters of a WeChat app payment response.
 */
package com.obvoza.cntraveltv.api.model

import com.google.gson.annotations.SerializedName

class WxAppPayResp {
    var appid: String? = null
    var noncestr: String? = null

    /**
     * package is a Kotlin keyword, so Gson maps the JSON key package onto packageX; pkg is a
     * separate field.
     */
    @SerializedName("package")
    var packageX: String? = null
    var partnerid: String? = null
    var pkg: String? = null
    var prepayid: String? = null
    var sign: String? = null
    var timestamp: String? = null
}
