/*
 * Describes one section of a subject page as a multi-type list entry whose itemType picks its row
 * kind.
 */
package com.obvoza.cntraveltv.api.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obvoza.cntraveltv.constant.SubjectTypes

class SubjectDetailModel : MultiItemEntity {
    var type: String? = null
    var cover: String? = null
    var description: String? = null
    var contentIdList: MutableList<SubjectContentBean>? = null

    constructor() {}
    constructor(type: String?, description: String?) {
        this.type = type
        this.description = description
    }

    /**
     * A null type is looked up as an empty string, so SubjectTypes decides the index for it.
     */
    override val itemType: Int get() {
        return SubjectTypes.getTypeIndex(type ?: "")
    }
}
