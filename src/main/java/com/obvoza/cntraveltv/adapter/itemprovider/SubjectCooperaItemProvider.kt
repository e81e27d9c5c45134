/*
 * Fills the content_lay container with one image for each cooperation entry in the subject's
 * contentIdList. On a tap, the entry is handed to CooperationDetailActivity through a sticky
 * EventBus event, and then that activity is started. The multi-type adapter routes rows whose type
 * index matches TYPE_COOPERATION to this provider.
 */
package com.obvoza.cntraveltv.adapter.itemprovider

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.CooperationDetailActivity
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.SubjectDetailModel
import com.obvoza.cntraveltv.constant.SubjectTypes
import com.obvoza.cntraveltv.event.OnCooperationEvent
import com.obvoza.cntraveltv.util.dip2px
import com.obvoza.cntraveltv.util.loadImage

import org.greenrobot.eventbus.EventBus

class SubjectCooperaItemProvider : BaseItemProvider<SubjectDetailModel>() {

    override val itemViewType: Int
        get() = SubjectTypes.getTypeIndex(SubjectTypes.TYPE_COOPERATION)

    override val layoutId: Int
        get() = R.layout.subject_cooperate_item

    override fun convert(helper: BaseViewHolder, data: SubjectDetailModel) {
        val linearLayout = helper.getView<LinearLayout>(R.id.content_lay)
        // Holders are reused, so the old images must be cleared first. Otherwise each rebind would
        // append another full set.
        linearLayout.removeAllViews()
        // A null list yields an empty container.
        for (item in data.contentIdList ?: listOf()) {
            val imageView = ImageView(context)
            // Each image is 100 x 45 dp with a 10 dp gap on its right.
            val lp = LinearLayout.LayoutParams(dip2px(context, 100f), dip2px(context, 45f))
            lp.setMargins(0, 0, dip2px(context, 10f), 0)
            imageView.layoutParams = lp
            context.loadImage(imageView, ApiUtil.getImgAbsolutUrl(item.url))
            linearLayout.addView(imageView)
            imageView.setOnClickListener {
                // The post is sticky and comes before startActivity, so the event is still
                // available when the activity registers after the post.
                EventBus.getDefault().postSticky(OnCooperationEvent(item))
                // The cast below requires the provider's context to be an Activity.
                val intent = Intent(context, CooperationDetailActivity::class.java)
                (context as Activity).startActivity(intent)
            }
        }
    }

}
