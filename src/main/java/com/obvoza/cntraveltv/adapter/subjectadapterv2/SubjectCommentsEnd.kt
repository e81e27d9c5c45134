/*
 * Shows the fixed footer after the comment list, with no data bound.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2

class SubjectCommentsEnd : BaseItemProvider<SubjectBeanV2>() {
    override val layoutId: Int get() {
        return R.layout.subject_comments_tail
    }

    override val itemViewType: Int get() {
        return SubjectTypesV2.COMMENTS_TAIL.ordinal
    }

    /**
     * Left empty because the tail layout is static; the item's data is ignored.
     */
    override fun convert(helper: BaseViewHolder, item: SubjectBeanV2) {
    }
}
