/*
 * Shows one recommended live channel per row in a RecommendLiveWidget and reports a tap anywhere
 * on the row as a live click carrying the channel id, or an empty string when the id is null.
 */
package com.obvoza.cntraveltv.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.listener.ChannelItemClickListener
import com.obvoza.cntraveltv.widget.RecommendLiveWidget

class RecommendLiveAdapterV2(data: List<ItemBriefInfo>,
                             lis: ChannelItemClickListener) :
        BaseQuickAdapter<ItemBriefInfo, BaseViewHolder>(R.layout.live_channel_item, data) {

    private val clickLis=lis
    override fun convert(helper: BaseViewHolder, item: ItemBriefInfo) {
        val widget = helper.getView<RecommendLiveWidget>(R.id.top_channel_item)
        widget.setLiveInfo(item)
        helper.itemView.setOnClickListener { clickLis.onLiveClick(item.id?:"") }
    }


}
