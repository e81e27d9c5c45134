/*
 * Pairs a resourceItem string with a nullable list of ItemBriefInfo results.
 */
package com.obvoza.cntraveltv.api.model

class SearchResultModel {
    var resourceItem: String? = null
    var resources: MutableList<ItemBriefInfo>? = null
}
