/*
 * Charge response holding a trade number and a code URL, both nullable.
 */
package com.obvoza.cntraveltv.model.entity

class WxChargeResp {

    var tradeNo: String? = null
    var codeUrl: String? = null
}
