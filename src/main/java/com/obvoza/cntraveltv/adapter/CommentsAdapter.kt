/*
 * Binds each comment row to its layout, filling the avatar, author name, text, date and like count
 * from a CommentsModel.
 */
package com.obvoza.cntraveltv.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.CommentsModel
import com.obvoza.cntraveltv.util.GlideUtils

class CommentsAdapter(commentsList: List<CommentsModel>) : BaseQuickAdapter<CommentsModel, BaseViewHolder>(R.layout.comments_recy_item, commentsList) {

    override fun convert(helper: BaseViewHolder, item: CommentsModel) {
        var IV = helper.getView<ImageView>(R.id.usr_avatar)
        // A null avatar is replaced by an empty string before ApiUtil resolves the image URL, and
        // default_logo is passed as the drawable for GlideUtils to use.
        GlideUtils.circleLoad(context, ApiUtil.getImgAbsolutUrl(item.avatar ?: ""), IV, R.drawable.default_logo)
        helper.setText(R.id.comments_user_name, item.username)
        helper.setText(R.id.comments_content_tv, item.content)
        helper.setText(R.id.comments_date_tv, item.createTime)
        // The count is turned into a string so that setText shows the number instead of treating
        // the Int as a string resource id.
        helper.setText(R.id.like_count, item.likeNumber.toString())
    }
}
