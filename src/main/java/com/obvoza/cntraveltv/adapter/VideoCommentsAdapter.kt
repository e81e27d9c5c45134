/*
 * Renders each comment row with a circular avatar, the user name, the content, a date string from
 * getDateShow and a styled level badge.
 */
package com.obvoza.cntraveltv.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.CommentsModel
import com.obvoza.cntraveltv.util.ChatRoomTextUtil
import com.obvoza.cntraveltv.util.GlideUtils

class VideoCommentsAdapter(commentsList: MutableList<CommentsModel>) : BaseQuickAdapter<CommentsModel, BaseViewHolder>(R.layout.video_comments_item, commentsList) {

    override fun convert(holder: BaseViewHolder, item: CommentsModel) {
        // A null avatar becomes an empty path before it is made absolute, and default_logo stays
        // as the placeholder.
        GlideUtils.circleLoad(context, ApiUtil.getImgAbsolutUrl(item.avatar ?: ""),
                holder.getView(R.id.usr_avatar), R.drawable.default_logo)
        holder.setText(R.id.comments_user_name, item.username)
        holder.setText(R.id.comments_content_tv, item.content)
        holder.setText(R.id.comments_date_tv, item.getDateShow())
        // The badge text pads the level with spaces and is passed with a parsed hex color and
        // white for ChatRoomTextUtil to turn into a span.
        holder.setText(R.id.user_level_tv, ChatRoomTextUtil.buildLevelSpan(ChatRoomTextUtil.LevelModel(" LV ${item?.level}  ", Color.parseColor("#3c9dd5"), Color.WHITE)))

    }

}
