/*
 * Binds brief video items into two-column grid cells. Each cell shows the cover picked by
 * getMMCover with rounded corners, the play count and the title. The cover is resized from the
 * screen width so every cell keeps the same shape. A tap hands the item's id to the listener.
 */
package com.obvoza.cntraveltv.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.listener.ChannelItemClickListener
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.dip2px
import com.obvoza.cntraveltv.util.kotDivideStr

class VideoChannelAdapterV3(data: MutableList<ItemBriefInfo>, val listener: ChannelItemClickListener) : BaseQuickAdapter<ItemBriefInfo, BaseViewHolder>(R.layout.video_channel_item_v3, data) {

    override fun convert(helper: BaseViewHolder, item: ItemBriefInfo) {
        GlideUtils.loadInRoundCorner(context, ApiUtil.getImgAbsolutUrl(item.getMMCover()), helper.getView(R.id.frontImg), R.drawable.image_default_pic, 5f)

        helper.setText(R.id.viewCount, kotDivideStr(item.playNumber, 1.0))

        helper.setText(R.id.lessionTv, item.title)

        // Two-column cover, height set to a 16:9 ratio of the column width
        val screenWidth = (MyApp.mDisplayMetrics.widthPixels - dip2px(25f)) / 2
        // Integer division truncates. If the width less dip2px(25f) is 1000 px, each column is 500
        // px and the cover height is 500 * 9 / 16 = 281.
        helper.getView<ImageView>(R.id.frontImg).layoutParams.height = screenWidth * 9 / 16

        helper.itemView.setOnClickListener {
            // A null id is sent as an empty string.
            listener.onVideoClick(item.id ?: "")
        }
    }
}
