/*
 * Shows one live recommendation inside a RecommendLiveWidget and opens LiveDetailActivity when it
 * is tapped, passing the live id as an extra. Rows typed TYPE_LIVES reach this provider.
 */
package com.obvoza.cntraveltv.adapter.itemprovider

import android.app.Activity
import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.LiveDetailActivity
import com.obvoza.cntraveltv.api.model.SubjectDetailModel
import com.obvoza.cntraveltv.constant.SubjectTypes
import com.obvoza.cntraveltv.widget.RecommendLiveWidget

class SubjectLiveItemProvider : BaseItemProvider<SubjectDetailModel>() {

    override val itemViewType: Int
        get() = SubjectTypes.getTypeIndex(SubjectTypes.TYPE_LIVES)

    override val layoutId: Int
        get() = R.layout.subject_live_item

    override fun convert(helper: BaseViewHolder, dt: SubjectDetailModel) {
        // Only the first entry is used. contentIdList must be non-null and non-empty, or this line
        // throws.
        val bean = dt.contentIdList!![0]
        val liveWidget = helper.getView<RecommendLiveWidget>(R.id.live_wt)
        liveWidget.setLiveInfo(bean)
        liveWidget?.setOnClickListener(View.OnClickListener {
            val intent = Intent(context, LiveDetailActivity::class.java)
            // The id travels under KEY_LIVE_ID and is empty when null, so the detail screen must
            // read that same key.
            intent.putExtra("KEY_LIVE_ID", bean.id ?: "")
            (context as Activity).startActivity(intent)
        })
    }

}
