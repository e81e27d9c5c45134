/*
 * Carries a login result; loginSucceed stays false until set.
 */
package com.obvoza.cntraveltv.api.model

class LoginResp {

    var userId: String? = null
    var token: String? = null

    var loginSucceed: Boolean = false
    var errorDescription: String? = null

}
