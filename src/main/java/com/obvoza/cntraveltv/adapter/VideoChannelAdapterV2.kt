/*
 * Binds each brief video item into a video_channel_item_v2 row with a rounded Glide cover, title,
 * publisher and view count, and hands a tap on the row to the listener. BaseQuickAdapter calls
 * convert for each row it binds.
 */
package com.obvoza.cntraveltv.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.listener.ChannelItemClickListener
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.kotDivideStr

class VideoChannelAdapterV2(data: MutableList<ItemBriefInfo>, val listener: ChannelItemClickListener) : BaseQuickAdapter<ItemBriefInfo, BaseViewHolder>(R.layout.video_channel_item_v2, data) {

    override fun convert(helper: BaseViewHolder, item: ItemBriefInfo) {
        GlideUtils.loadInRoundCorner(context, ApiUtil.getImgAbsolutUrl(item.cover), helper.getView(R.id.video_cover), R.drawable.image_default_pic, 5f)
        helper.setText(R.id.title, item.title.toString())
        // Removes every space from the author name before it is shown.
        helper.setText(R.id.publisher, item.authorName?.replace(" ", "").toString())
        // The view count is the kotDivideStr result with a fixed view suffix appended.
        helper.setText(R.id.view_count, kotDivideStr(item.playNumber, 1.0, 0) + " 观看")

        helper.itemView.setOnClickListener {
            // A missing id is passed on as an empty string, so the listener has to handle that
            // case.
            listener.onVideoClick(item.id ?: "")
        }
    }

}
