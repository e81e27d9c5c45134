/*
 * Plain data holder for one dictionary entry with type, code, value and orderNumber.
 */
package com.obvoza.cntraveltv.api.model

/**
 * @Description: 字典数据的实体类
 */
class DictRespModel {

    var type: String? = null
    var name: String? = null
    var code: String? = null
    var value: String? = null
    var orderNumber: Int = 0

}
