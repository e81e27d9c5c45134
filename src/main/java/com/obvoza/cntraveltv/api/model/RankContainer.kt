/*
 * Holds heat rank entries and totalHeat, both null until assigned.
 */
package com.obvoza.cntraveltv.api.model

class RankContainer {
     var ranks: List<HeatRankModel>? = null

     var totalHeat: Double? = null
}
