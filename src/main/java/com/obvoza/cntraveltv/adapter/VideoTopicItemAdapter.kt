/*
 * Fills topic grid cells from brief video items. Each cell gets the item's own cover with rounded
 * corners, the title and the play count. The cover height is set from the screen width, so the two
 * columns stay the same shape. A tap on the cell passes the item id to the listener.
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

class VideoTopicItemAdapter(data: MutableList<ItemBriefInfo>, val listener: ChannelItemClickListener) : BaseQuickAdapter<ItemBriefInfo, BaseViewHolder>(R.layout.video_topic_item, data) {

    override fun convert(helper: BaseViewHolder, item: ItemBriefInfo) {
        GlideUtils.loadInRoundCorner(context, ApiUtil.getImgAbsolutUrl(item.cover), helper.getView(R.id.frontImg), R.drawable.image_default_pic, 5f)

        // Two-column cover, height set to a 16:9 ratio of the column width
        val screenWidth = (MyApp.mDisplayMetrics.widthPixels - dip2px(25f)) / 2
        // The result is truncated. If the width less dip2px(25f) comes to 700 px, the column is
        // 350 px wide and the cover is 350 * 9 / 16 = 196 px tall.
        helper.getView<ImageView>(R.id.frontImg).layoutParams.height = screenWidth * 9 / 16

        helper.setText(R.id.lessionTv, item.title.toString())
        helper.setText(R.id.play_count, kotDivideStr(item.playNumber, 1.0))

        helper.itemView.setOnClickListener {
            // A missing id reaches the listener as an empty string.
            listener.onVideoClick(item.id ?: "")
        }
    }
}
