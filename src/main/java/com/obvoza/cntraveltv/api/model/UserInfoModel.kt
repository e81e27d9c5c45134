/*
 * Plain mutable holder of a user's profile, contact details, region codes, account status and
 * balance, with no behaviour of its own.
 */
package com.obvoza.cntraveltv.api.model

class UserInfoModel {
    var address: String? = null
    var age = 0
    var areaCode: String? = null
    var avatar: String? = null
    /**
     * balance is nullable and starts at 0.0, unlike age and level, which are non-null Ints
     * starting at 0.
     */
    var balance: Double? = 0.0
    var cityCode: String? = null
    var createTime: String? = null
    var email: String? = null
    var id: String? = null
    var idNumber: String? = null
    var income: String? = null
    var level = 0
    var oauthId: String? = null
    var oauthPart: String? = null
    var phone: String? = null
    var provinceCode: String? = null
    var realName: String? = null
    var sex: String? = null
    var status: String? = null
    var type: String? = null
    var updateTime: String? = null
    var username: String? = null
}
