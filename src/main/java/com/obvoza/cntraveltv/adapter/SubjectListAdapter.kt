/*
 * Lists subjects as a cover image and title per row and forwards a row tap to the listener as a
 * subject click with the subject id.
 */
package com.obvoza.cntraveltv.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.SubjectModel
import com.obvoza.cntraveltv.listener.ChannelItemClickListener
import com.obvoza.cntraveltv.util.GlideUtils

class SubjectListAdapter(data: List<SubjectModel>,lis:ChannelItemClickListener)
    :BaseQuickAdapter<SubjectModel,BaseViewHolder>(R.layout.subject_list_item,data) {
    private var itemClickListener:ChannelItemClickListener = lis
    override fun convert(holder: BaseViewHolder, item: SubjectModel) {
        GlideUtils.load(context,ApiUtil.getImgAbsolutUrl(item.cover),holder.getView(R.id.subject_image))
        holder.setText(R.id.subject_title,item.title)
        // The listener is reset on each bind, so a recycled row reports the item last bound to it;
        // a null id is sent as an empty string.
        holder.itemView.setOnClickListener {
            itemClickListener.onSubjectClick(item.id?:"")
        }
    }
}
