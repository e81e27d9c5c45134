/*
 * Binds one user comment row with avatar, name, text, date and a coloured level badge. The item's
 * data must be a CommentsModel. The badge text is wrapped in a span built by ChatRoomTextUtil from
 * a LevelModel that holds the text and its colours.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.CommentsModel
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2
import com.obvoza.cntraveltv.util.ChatRoomTextUtil
import com.obvoza.cntraveltv.util.GlideUtils

class SubjectCommentItemView : BaseItemProvider<SubjectBeanV2>() {
    override val layoutId: Int get() {
        return R.layout.video_comments_item
    }

    override val itemViewType: Int get() {
        return SubjectTypesV2.COMMENTS_ITEM.ordinal
    }

    override fun convert(helper: BaseViewHolder, data: SubjectBeanV2) {
        // Unchecked cast: any other data type throws a ClassCastException.
        val commentItem = data.data as CommentsModel

        // The background is set on every bind, so the row stays white whatever the layout's
        // default is.
        helper.itemView.setBackgroundColor(Color.WHITE)
        val imageView = helper.getView<ImageView>(R.id.usr_avatar)
        GlideUtils.circleLoad(
            context,
            ApiUtil.getImgAbsolutUrl(commentItem.avatar ?: ""),
            imageView,
            R.drawable.default_logo
        )
        helper.setText(R.id.comments_user_name, commentItem.username)
        helper.setText(R.id.comments_content_tv, commentItem.content)
        helper.setText(R.id.comments_date_tv, commentItem.getDateShow())
        //用户等级
        var levelModel =
            ChatRoomTextUtil.LevelModel(
                " LV ${commentItem.level}  ",
                Color.parseColor("#3c9dd5"),
                Color.WHITE
            )
        // The span gets its colours from levelModel, so the badge is styled text rather than a
        // separate view.
        val sp = ChatRoomTextUtil.buildLevelSpan(levelModel)
        helper.setText(R.id.user_level_tv, sp)
    }
}
