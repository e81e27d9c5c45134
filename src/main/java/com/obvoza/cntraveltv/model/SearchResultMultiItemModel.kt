/*
 * Wraps one search-result row for a multi-type list adapter: the constructor stores a type code
 * plus optional content or resource strings, and itemType returns that code so the adapter can
 * choose a layout per row.
 */
package com.obvoza.cntraveltv.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obvoza.cntraveltv.api.model.ItemBriefInfo

class SearchResultMultiItemModel : MultiItemEntity{

    var multiItemType = 0
    var contentModel: ItemBriefInfo ?= null
    var resourceItem: String ?= null
    var resourceItemName: String ?= null

    constructor(
        multiItemType: Int,
        contentModel: ItemBriefInfo?,
        resourceItem: String?,
        resourceItemName: String?
    ) {
        this.multiItemType = multiItemType
        this.contentModel = contentModel
        this.resourceItem = resourceItem
        this.resourceItemName = resourceItemName
    }

    companion object {
        val DIVIDER = -1
        val LIVE = 0
        val VIDEO = 1
        val NEWS = 2

        // Unknown keys fall back to 0
        fun getTypeByKey(key :String): Int {
            // Matching is case-sensitive, so "live" falls back to 0, which equals LIVE; DIVIDER
            // (-1) is never returned.
            val typeMap = hashMapOf("LIVE" to LIVE, "VIDEO" to VIDEO, "NEWS" to NEWS)
            return typeMap[key] ?: 0
        }
    }

    override val itemType: Int
        get() = multiItemType;
}
