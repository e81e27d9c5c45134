/*
 * Shows video rows with a rounded cover, the author's avatar, the comment count, the title and the
 * source, and reports a tap as a video click with the item id. Each cover's height is set to a
 * 16:9 ratio of half the screen width less a margin.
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

class VideoChannelAdapter(data: List<ItemBriefInfo>,lis:ChannelItemClickListener):
        BaseQuickAdapter<ItemBriefInfo,BaseViewHolder>(R.layout.video_channel_item,data){

    val  listener= lis

    override fun convert(helper: BaseViewHolder, item: ItemBriefInfo) {
        GlideUtils.loadInRoundCorner(context,ApiUtil.getImgAbsolutUrl(item.cover),helper.getView(R.id.item_img),R.drawable.image_default_pic,5f)
        // If dip2px(25f) gave 75px on a 1080px-wide screen, the width is (1080-75)/2 = 502, and
        // the next line sets the height to 502*9/16 = 282 in integer math.
        val imgWidth= (MyApp.mDisplayMetrics.widthPixels- dip2px(25f))/2
        helper.getView<ImageView>(R.id.item_img).layoutParams.height=imgWidth*9/16
        GlideUtils.circleLoad(context,ApiUtil.getImgAbsolutUrl(item.authorAvatar),helper.getView(R.id.author_icon),R.drawable.default_logo)
        helper.setText(R.id.comments_count,item.commentNumber.toString())
        helper.setText(R.id.item_name,item.title.toString())
        helper.setText(R.id.news_source_txt,item.authorName.toString())
        helper.itemView.setOnClickListener {
            listener.onVideoClick(item.id?:"")
        }
    }
}
