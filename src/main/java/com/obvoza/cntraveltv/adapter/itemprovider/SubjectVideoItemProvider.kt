/*
 * Binds a subject video row: a horizontal LinearLayout is rebuilt with one cover ImageView per
 * content item, each sized from the screen width. Tapping a cover starts VideoDetailActivity for
 * that content's id. This needs the provider's context to be an Activity.
 */
package com.obvoza.cntraveltv.adapter.itemprovider

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.VideoDetailActivity
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.SubjectDetailModel
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.constant.SubjectTypes
import com.obvoza.cntraveltv.util.dip2px
import com.obvoza.cntraveltv.util.loadImage

class SubjectVideoItemProvider : BaseItemProvider<SubjectDetailModel>() {
    override val layoutId: Int get() {
        return R.layout.subject_video_item
    }

    override val itemViewType: Int get() {
        return SubjectTypes.getTypeIndex(SubjectTypes.TYPE_VIDEOS)
    }

    override fun convert(helper: BaseViewHolder, data: SubjectDetailModel) {
        helper.setText(R.id.video_describe, data.description)
        val videoLay = helper.getView<LinearLayout>(R.id.video_lay)
        // The view holder is reused, so old thumbnails must be cleared first; without this, images
        // from earlier binds would pile up in the row.
        videoLay.removeAllViews()
        val gap = dip2px(context, 10f)
        // Width leaves room for four gaps across three tiles: with 1920 px and a 20 px gap, (1920
        // - 80) / 3 = 613 px.
        val itemWidth = (MyApp.mDisplayMetrics.widthPixels - gap * 4) / 3
        val contents = data.contentIdList
        contents?.forEach { contentModel ->
            val imageView = ImageView(context)
            // Height is three quarters of the width, in integer math: 613 * 3 / 4 = 459 px.
            val params = LinearLayout.LayoutParams(itemWidth, itemWidth * 3 / 4)
            // Only a left margin is set, giving each tile a 10 dp gap before it.
            params.setMargins(dip2px(context, 10f), 0, 0, 0)
            imageView.layoutParams = params
            loadImage(context, imageView, ApiUtil.getImgAbsolutUrl(contentModel.cover))
            videoLay.addView(imageView)
            imageView.setOnClickListener {
                val intent = Intent(context, VideoDetailActivity::class.java)
                // VideoDetailActivity has to read the id under this same key; the cast below
                // throws if the context is not an Activity.
                intent.putExtra("KEY_VIDEO_ID", contentModel.id)
                (context as Activity).startActivity(intent)
            }
        }
    }
}
