/*
 * Supplies the divider row of the subject list. The adapter picks this provider by the
 * DIVIDER_VIEW ordinal and inflates the divider layout, and convert then resizes and tints the
 * single divider view from the item's data. The view is changed only when that data is a
 * DividerParam.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2

class SubjectDivider : BaseItemProvider<SubjectBeanV2>() {

    /**
     * Size and color for one divider. Fields left unset give a transparent view that wraps its
     * content.
     */
    class DividerParam(
            var color: Int = Color.TRANSPARENT,
            var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
            var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT)

    override val itemViewType: Int
        get() = SubjectTypesV2.DIVIDER_VIEW.ordinal

    override val layoutId: Int
        get() = R.layout.subject_common_divider

    override fun convert(helper: BaseViewHolder, item: SubjectBeanV2) {
        val view = helper.getView<View>(R.id.divider_view)
        val info : Any? = item.data
        if (info is SubjectDivider.DividerParam){
            val params= RelativeLayout.LayoutParams(info.width, info.height)
            view.layoutParams = params
            view.setBackgroundColor(info.color)
        }
    }
}
