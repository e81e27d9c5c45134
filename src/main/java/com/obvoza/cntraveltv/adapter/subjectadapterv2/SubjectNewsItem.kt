/*
 * Renders one news entry (NEWS_LIST ordinal) from an ItemBriefInfo: its cover, its title, a
 * border, and a tap that opens NewsDetailActivity with the entry's id. A cover of "a.jpg,b.jpg"
 * loads only "a.jpg", and a null cover passes an empty path to getImgAbsolutUrl.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import android.view.View

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.NewsDetailActivity
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2
import com.obvoza.cntraveltv.util.GlideUtils

import org.jetbrains.anko.internals.AnkoInternals

class SubjectNewsItem : BaseItemProvider<SubjectBeanV2>() {
    override val itemViewType: Int
        get() = SubjectTypesV2.NEWS_LIST.ordinal

    override val layoutId: Int
        get() = R.layout.subject_news_item_v2

    override fun convert(helper: BaseViewHolder, item: SubjectBeanV2) {
        // Data of any other type throws ClassCastException here.
        val info: ItemBriefInfo = item.data as ItemBriefInfo
        BorderUtil.setBorder(helper.getView(R.id.news_item_lay), item as IBorder)
        // The cover may hold several comma-separated images; only the first is shown.
        GlideUtils.loadInRoundCorner(context,
                ApiUtil.getImgAbsolutUrl(if (info.cover?.split(",") != null) info.cover!!.split(",")[0] else ""),
                helper.getView(R.id.subject_news_item_cover),
                R.drawable.image_default_pic, 0f)
        helper.setText(R.id.subject_news_item_title, info.title)
        helper.getView<View>(R.id.news_item_lay).setOnClickListener {
            // A missing id is sent as an empty string instead of being left out, so the extra is
            // always present.
            AnkoInternals.internalStartActivity(context,
                    NewsDetailActivity::class.java,
                    arrayOf("KEY_NEWS_ID" to (info.id ?: "")))
        }
    }
}
