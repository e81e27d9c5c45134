/*
 * Binds the header image row, chosen by the COMMON_HEADER_IMG ordinal, by passing the item's raw
 * data straight to GlideUtils.loadV22 with the header ImageView.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import android.widget.ImageView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2
import com.obvoza.cntraveltv.util.GlideUtils

class SubjectImageHeader : BaseItemProvider<SubjectBeanV2>() {
    override val itemViewType: Int
        get() = SubjectTypesV2.COMMON_HEADER_IMG.ordinal

    override val layoutId: Int
        get() = R.layout.subject_common_header_img

    override fun convert(helper: BaseViewHolder, item: SubjectBeanV2) {
        val imageView = helper.getView<ImageView>(R.id.common_header_iv)
        // The data is neither checked nor converted here, so it must already be in a form that
        // loadV22 accepts.
        GlideUtils.loadV22(context,item.data,imageView)

    }
}
