/*
 * Renders live chat messages one per row: the user's level and name go through ChatRoomTextUtil
 * spans, the avatar is loaded with GlideUtils, and the message text is run through EmojiUtil to
 * show emoji.
 */
package com.obvoza.cntraveltv.adapter

import android.text.SpannableStringBuilder
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.CommentsModel
import com.obvoza.cntraveltv.util.ChatRoomTextUtil
import com.obvoza.cntraveltv.util.EmojiUtil
import com.obvoza.cntraveltv.util.GlideUtils

class LiveChatCommentsAdapter(comments: List<CommentsModel>) : BaseQuickAdapter<CommentsModel, BaseViewHolder>(R.layout.live_chat_item, comments) {


    override fun convert(helper: BaseViewHolder, item: CommentsModel) {

        var s = SpannableStringBuilder()
        // String templates turn a null level or username into the text "null" before
        // ChatRoomTextUtil sees it.
        val lv = ChatRoomTextUtil.buildLevelSpan("${item.level}")
        val un = ChatRoomTextUtil.buildUserNameSpan("${item.username}")
        if (lv != null) {
            s.append(lv)
        }
        val iv = helper.getView<ImageView>(R.id.user_avatar_iv)
        GlideUtils.circleLoad(context, ApiUtil.getImgAbsolutUrl(item.avatar), iv, R.drawable.avatar_default_gray)

        helper.setText(R.id.user_name_1, un)
        // When buildLevelSpan returns null, null is passed to setText here.
        helper.setText(R.id.user_level_tv, lv)
        // A null message becomes an empty string before emoji conversion.
        helper.setText(R.id.user_comment, EmojiUtil.getEmojiSpannable(context, item.content ?: ""))

    }
}
