/*
 * Shows a "more" row whose label comes from the item's data; tapping it calls gotoMore, which only
 * logs this provider's view type.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import android.util.Log
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2

open class SubjectClickTv : BaseItemProvider<SubjectBeanV2>() {

    /**
     * Bound to the LIVE_MORE ordinal; the class is open.
     */
    override val itemViewType: Int get() = SubjectTypesV2.LIVE_MORE.ordinal

    override val layoutId: Int get() {
        return R.layout.subject_load_more
    }

    override fun convert(helper: BaseViewHolder, item: SubjectBeanV2) {
        // Data must be a String here, or the cast throws; null data keeps the layout's text.
        item.data?.let {
            helper.setText(R.id.more_tv, it as String)
        }
        helper.itemView.setOnClickListener {
            gotoMore()
        }
    }

    fun gotoMore() {
        Log.e("-----","------More ${this.itemViewType}")
    }
}
