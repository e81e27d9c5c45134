/*
 * Shows the viewing history as rows, each with a thumbnail and a title for one ScanHistory entry.
 */
package com.obvoza.cntraveltv.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.ScanHistory
import com.obvoza.cntraveltv.util.GlideUtils

class ScanHistoryAdapter(dataLis: List<ScanHistory>) :
        BaseQuickAdapter<ScanHistory, BaseViewHolder>(R.layout.watch_history_recyler_item, dataLis) {


    override fun convert(helper: BaseViewHolder, item: ScanHistory) {
        // Uses the first comma-separated cover path, but unlike the other adapters here, a null
        // cover passes null on to getImgAbsolutUrl.
        GlideUtils.load(
                context,
                ApiUtil.getImgAbsolutUrl(item.cover?.split(",")?.get(0)),
                helper.getView(R.id.video_icon)
        )
        helper.setText(R.id.video_name, item.title)
    }
}
