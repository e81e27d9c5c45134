/*
 * Shows a section divider whose label is the subject's description. It is used for rows whose type
 * index matches TYPE_DIVIDER.
 */
package com.obvoza.cntraveltv.adapter.itemprovider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.SubjectDetailModel
import com.obvoza.cntraveltv.constant.SubjectTypes

class SubjectDividerItemProvider : BaseItemProvider<SubjectDetailModel>() {

    /**
     * This index must differ from every other provider's so the adapter sends each row to one
     * layout.
     */
    override val itemViewType: Int
        get() = SubjectTypes.getTypeIndex(SubjectTypes.TYPE_DIVIDER)

    override val layoutId: Int
        get() = R.layout.subject_divider_item

    override fun convert(helper: BaseViewHolder, item: SubjectDetailModel) {
        helper.setText(R.id.divider_name, item.description)
    }
}
