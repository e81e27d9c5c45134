/*
 * Holds one user's entry in a heat ranking, with heat as a Double.
 */
package com.obvoza.cntraveltv.api.model

/**
 * @Description: 热度排行榜所用实体
 */
class HeatRankModel {

    var userId: String? = null
    var username: String? = null
    var avatar: String? = null
    var heat: Double = 0.0
}
