/*
 * Binds a subject's video list as a pair of cards, left and right, each with a cover, a title and
 * a click that opens the video's detail screen. Each card's image is sized to 16:9 from half the
 * screen width. Only the first two items are read: the right card stays hidden unless a second
 * item exists. The video ids are captured in local variables during the bind, so the click
 * handlers open the videos of the item being bound.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.VideoDetailActivity
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.dip2px

import org.jetbrains.anko.startActivity

class SubjectVideoListItem : BaseItemProvider<SubjectBeanV2>() {

    override val itemViewType: Int
        get() = SubjectTypesV2.VIDEO_LIST.ordinal

    /**
     * Half the screen width after 30dp of spacing; e.g. on a 1080px-wide screen where dip2px(30F)
     * gives 90, this is (1080 - 90) / 2 = 495.
     */
    val defaultWidth = (MyApp.mDisplayMetrics.widthPixels - dip2px(30F)) / 2

    override fun convert(helper: BaseViewHolder, item: SubjectBeanV2) {
        val imgLeft = helper.getView<ImageView>(R.id.subject_video_item_left_iv)
        val imgRight = helper.getView<ImageView>(R.id.subject_video_item_right_iv)
        val leftLay = helper.getView<ViewGroup>(R.id.left_video_lay)
        val rightLay = helper.getView<ViewGroup>(R.id.right_video_lay)

        // Integer math for a 16:9 height: with width 495, 9 * 495 / 16 = 4455 / 16 = 278.
        imgLeft.layoutParams.height = 9 * defaultWidth / 16
        imgRight.layoutParams.height = 9 * defaultWidth / 16
        // Hidden by default so a recycled holder doesn't keep a stale right card when this item
        // has only one video.
        helper.setGone(R.id.right_video_lay, true)
        BorderUtil.setBorder(leftLay, item as IBorder)
        BorderUtil.setBorder(rightLay, item)

        val data = item.data


        if (data is ArrayList<*>) {
            var leftVideoId: String? = null
            var rightVideoId: String? = null
            // The right card is filled only when a second item exists, and is shown again only in
            // that case.
            if (data.size > 1) {
                val rightBean = data[1] as ItemBriefInfo
                rightVideoId = rightBean.id
                helper.setGone(R.id.right_video_lay, false)
                helper.setText(R.id.subject_video_item_right_tv, rightBean.title)
                GlideUtils.loadInRoundCorner(
                    context, ApiUtil.getImgAbsolutUrl(rightBean.cover), imgRight, R.drawable.image_default_pic, 0.0f
                )
            }

            if (data.size > 0) {
                val leftBean = data[0] as ItemBriefInfo
                leftVideoId = leftBean.id
                helper.setText(R.id.subject_video_item_left_tv, leftBean.title)
                GlideUtils.loadInRoundCorner(
                    context, ApiUtil.getImgAbsolutUrl(leftBean.cover), imgLeft, R.drawable.image_default_pic, 0.0f
                )
            }

            // Listeners are set even with no id, and in that case a click does nothing.
            leftLay.setOnClickListener {
                if (leftVideoId !=null) onVideoClick(context,leftVideoId)
            }

            rightLay.setOnClickListener {
                if (rightVideoId !=null) onVideoClick(context,rightVideoId)
            }
        }

    }


    private fun onVideoClick(ctx: Context, videoId: String) {
        // The detail activity gets the id under the "KEY_VIDEO_ID" extra.
        ctx.startActivity<VideoDetailActivity>("KEY_VIDEO_ID" to videoId)
    }

    override val layoutId: Int
        get() = R.layout.subject_video_list_item
}
