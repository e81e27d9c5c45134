/*
 * Provides the subject description row for the SUBJECT_DESCRIBE type. It binds nothing, so the
 * layout is shown as it stands.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2

open class SubjectDetailTv : BaseItemProvider<SubjectBeanV2>() {

    override val itemViewType: Int get() = SubjectTypesV2.SUBJECT_DESCRIBE.ordinal

    override val layoutId: Int get() {
        return R.layout.subject_describe_v2
    }

    /**
     * Empty, so the shown row comes from the layout alone.
     */
    override fun convert(helper: BaseViewHolder, item: SubjectBeanV2) {
    }
}
