/*
 * Lists recent news briefs for one category; only news is mutable.
 */
package com.obvoza.cntraveltv.api.model

class RecentNewsModel {

    val categoryId: String? = null
    val categoryName: String? = null
    var news: List<ItemBriefInfo>? = null

}
