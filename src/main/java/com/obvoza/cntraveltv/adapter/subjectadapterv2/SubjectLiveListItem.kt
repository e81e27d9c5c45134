/*
 * Shows up to two live entries side by side in one row, chosen by the LIVE_LIST ordinal. convert
 * sizes both images to 16:9 of half the usable width and hides the right half. It then fills each
 * half from an ArrayList of ItemBriefInfo and wires each tap to onLiveClick, which opens the live
 * detail screen.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.LiveDetailActivity
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.dip2px

import org.jetbrains.anko.internals.AnkoInternals

class SubjectLiveListItem : BaseItemProvider<SubjectBeanV2>() {
    /**
     * Computed once per provider. If a 1080px screen has dip2px(30f) give 90, this is (1080 - 90)
     * / 2 = 495px.
     */
    val defaultWidth = (MyApp.mDisplayMetrics.widthPixels - dip2px(30f)) / 2

    override val itemViewType: Int
        get() = SubjectTypesV2.LIVE_LIST.ordinal

    override val layoutId: Int
        get() = R.layout.subject_live_list_item

    override fun convert(helper: BaseViewHolder, item: SubjectBeanV2) {
        val leftView = helper.getView<ImageView>(R.id.subject_live_item_left_iv)
        val rightView = helper.getView<ImageView>(R.id.subject_live_item_right_iv)
        // Integer math keeps the 16:9 box, so 495 * 9 / 16 gives a height of 278px.
        leftView.layoutParams.height = defaultWidth * 9 / 16
        rightView.layoutParams.height = defaultWidth * 9 / 16
        // The right half and its border are hidden first because a reused holder may still show an
        // earlier second entry. They are shown again only when the list has two or more entries.
        rightView.visibility = View.GONE
        helper.setGone(R.id.border_right, true)
        // The cast requires SubjectBeanV2 to implement IBorder; otherwise binding throws
        // ClassCastException.
        BorderUtil.setBorder(helper.getView(R.id.border_left),item as IBorder )
        BorderUtil.setBorder(helper.getView(R.id.border_right),item )
        when(item.data){
            is ArrayList<*>->{
                var leftId : String? = null
                var rightId : String?=null
                (item.data as ArrayList<*>).let {
                    if(it.size>1){
                        rightView.visibility = View.VISIBLE
                        helper.setGone(R.id.border_right, false)
                        // Each element must be an ItemBriefInfo, and any other type throws here.
                        val info = it[1] as ItemBriefInfo
                        rightId = info.id
                        GlideUtils.load(context, ApiUtil.getImgAbsolutUrl(info.cover), rightView, R.drawable.image_default_pic)
                    }
                    if(it.size>0){
                        val info = it[0] as ItemBriefInfo
                        leftId = info.id
                        GlideUtils.load(context, ApiUtil.getImgAbsolutUrl(info.cover), leftView, R.drawable.image_default_pic)
                    }
                }
                // The listeners read the ids captured in this bind. With an empty list the ids
                // stay null and taps do nothing.
                leftView.setOnClickListener {
                    if(leftId!=null)
                        onLiveClick(context, leftId!!)
                }
                rightView.setOnClickListener {
                    if(rightId!=null)
                        onLiveClick(context, rightId!!)
                }
            }
        }
    }

    /**
     * Starts LiveDetailActivity with the id under the KEY_LIVE_ID extra.
     */
    private fun onLiveClick(ctx: Context, liveId: String) {
        AnkoInternals.internalStartActivity(
                ctx,
                LiveDetailActivity::class.java,
                arrayOf("KEY_LIVE_ID" to liveId)
        )
    }
}
