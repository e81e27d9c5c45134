/*
 * Shows live channel items as rows of RecommendLiveWidget and reports taps to the
 * ChannelItemClickListener it is given.
 */
package com.obvoza.cntraveltv.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.listener.ChannelItemClickListener
import com.obvoza.cntraveltv.widget.RecommendLiveWidget

class LiveChannelAdapter(data: List<ItemBriefInfo>, lis: ChannelItemClickListener) : BaseQuickAdapter<ItemBriefInfo, BaseViewHolder>(R.layout.live_channel_item, data) {

    private val clickLis = lis

    override fun convert(helper: BaseViewHolder, item: ItemBriefInfo) {
        val live = helper.getView<RecommendLiveWidget>(R.id.top_channel_item)
        live.setLiveInfo(item)
        // Category and author are hidden in this list.
        live.enableLiveCategoryAndAuthor(false)
        // The listener is replaced on each bind, so a recycled row passes the current item's id,
        // or an empty string when that id is null.
        helper.itemView.setOnClickListener {
            clickLis.onLiveClick(item.id ?: "")
        }
    }
}
