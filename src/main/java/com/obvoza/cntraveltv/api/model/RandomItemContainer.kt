/*
 * Groups one category's lives and videos; every property is a val starting null.
 */
package com.obvoza.cntraveltv.api.model

class RandomItemContainer {

    val categoryId: String? = null
    val categoryName: String? = null

    val lives: List<ItemBriefInfo>? = null
    val videos: List<ItemBriefInfo>? = null
}
