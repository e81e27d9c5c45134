/*
 * Shows a live chat stream with three row kinds, normal messages, date separators and present
 * notices, all held in one list of CommentsModel. The base multi-item adapter reads each item's
 * itemType, picks the layout registered for it in init, and convert then sends the holder to the
 * binder for that type.
 */
package com.obvoza.cntraveltv.adapter

import android.text.SpannableStringBuilder
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.CommentsModel
import com.obvoza.cntraveltv.util.ChatRoomTextUtil
import com.obvoza.cntraveltv.util.EmojiUtil
import com.obvoza.cntraveltv.util.GlideUtils

class LiveChatMultiAdapter(data: MutableList<CommentsModel>?) : BaseMultiItemQuickAdapter<CommentsModel, BaseViewHolder>(data) {

    /**
     * These values must match the itemType the CommentsModel items report.
     */
    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_DATE   = 1
        const val TYPE_PRESENT = 2
    }

    /**
     * Each itemType found in the data needs a layout registered here before any row is bound.
     */
    init {
        addItemType(TYPE_NORMAL, R.layout.live_chat_item)
        addItemType(TYPE_DATE, R.layout.live_chat_date_item)
        addItemType(TYPE_PRESENT, R.layout.live_chat_present_item)
    }

    override fun convert(holder: BaseViewHolder, item: CommentsModel) {
        // An itemType other than these three matches no branch and leaves the row unbound.
        when (item.itemType) {
            TYPE_NORMAL -> bindNormal(holder, item)
            TYPE_DATE -> bindDate(holder, item)
            TYPE_PRESENT -> bindPresent(holder, item)

        }
    }

    /**
     * A date row shows only the item's createTime.
     */
    private fun bindDate(helper: BaseViewHolder, item: CommentsModel) {
        helper.setText(R.id.date_lay,item.createTime)
    }

    /**
     * A present row shows only the item's content.
     */
    private fun bindPresent(helper: BaseViewHolder, item: CommentsModel) {
        helper.setText(R.id.present_content,item.content)
    }

    /**
     * Fills a normal row the same way LiveChatCommentsAdapter does, so changes to one layout's
     * binding may need to be repeated in the other.
     */
    private fun bindNormal(helper: BaseViewHolder, item: CommentsModel) {

        val s = SpannableStringBuilder()
        val lv = ChatRoomTextUtil.buildLevelSpan("${item.level}")
        val un = ChatRoomTextUtil.buildUserNameSpan("${item.username}")
        if (lv != null) {
            s.append(lv)
        }
        val iv = helper.getView<ImageView>(R.id.user_avatar_iv)
        GlideUtils.circleLoad(context, ApiUtil.getImgAbsolutUrl(item.avatar), iv, R.drawable.avatar_default_gray)

        helper.setText(R.id.user_name_1, un)
        helper.setText(R.id.user_level_tv, lv)
        helper.setText(R.id.user_comment, EmojiUtil.getEmojiSpannable(context, item.content ?: ""))
    }
}
