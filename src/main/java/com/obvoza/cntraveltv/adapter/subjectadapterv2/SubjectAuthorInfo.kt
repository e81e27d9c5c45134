/*
 * Shows a subject's author row with a nickname and a round avatar. Tapping the row posts a sticky
 * AuthorInfoEvent on EventBus and then starts AuthorInfoActivity. The event is sent before the
 * activity starts so that it can be picked up after the activity subscribes.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.old.AuthorInfoActivity
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2
import com.obvoza.cntraveltv.util.GlideUtils
import org.greenrobot.eventbus.EventBus

class SubjectAuthorInfo : BaseItemProvider<SubjectBeanV2>() {
    override val layoutId: Int get() {
        return R.layout.subject_author_info
    }

    override val itemViewType: Int get() {
        // Matches the AUTHOR_INFO entry's ordinal, which the adapter compares against each item's
        // subjectType.
        return SubjectTypesV2.AUTHOR_INFO.ordinal
    }

    override fun convert(helper: BaseViewHolder, item: SubjectBeanV2) {
        item.data?.let { info ->
            if (info is ItemBriefInfo){
                helper.setText(R.id.author_nickname_tv,info.username)
                val imageView = helper.getView<ImageView>(R.id.author_avatar_iv)
                GlideUtils.circleLoad(context,ApiUtil.getImgAbsolutUrl(info.avatar),imageView,R.drawable.default_logo)
                helper.itemView.setOnClickListener {
                    // A null author id is sent as an empty string; the event is sticky, so it
                    // stays on the bus after posting.
                    EventBus.getDefault().postSticky(AuthorInfoActivity.AuthorInfoEvent(info.id?:"",""))
                    (context as Activity).startActivity(Intent(context, AuthorInfoActivity::class.java))
                }
            }
        }
    }
}
