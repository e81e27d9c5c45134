package com.obvoza.cntraveltv.adapter

import android.content.Intent
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.NewsDetailActivity
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.util.DateUtils
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.widget.roundview.RoundTextView

/**
 * News rows: title, first cover, author and comment count, age, and for hot news a rocket icon
 * with a "热门" badge. A tap opens the news unless the owner sets its own item click listener.
 */
open class NewsChannelAdapterV2(data: MutableList<ItemBriefInfo>) :
    BaseQuickAdapter<ItemBriefInfo, BaseViewHolder>(R.layout.news_channel_item, data) {

    init {
        setOnItemClickListener { _, view, position ->
            view.context.startActivity(
                Intent(view.context, NewsDetailActivity::class.java)
                    .putExtra("KEY_NEWS_ID", this.data[position].id ?: "")
            )
        }
    }

    override fun convert(helper: BaseViewHolder, item: ItemBriefInfo) {
        bindNewsItem(helper, item)
    }
}

/** Fills a news_channel_item row; the search results use it for their news rows too. */
internal fun bindNewsItem(helper: BaseViewHolder, item: ItemBriefInfo) {
    val context = helper.itemView.context
    helper.setText(R.id.item_title, item.title ?: "")
    // The cover may hold several comma-separated paths; the first is shown.
    GlideUtils.load(context, ApiUtil.getImgAbsolutUrl(item.cover?.split(",")?.get(0) ?: ""),
        helper.getView(R.id.brand_img), R.drawable.image_default_pic)
    helper.setText(R.id.news_source_txt,
        "${item.authorName ?: ""} ${item.commentNumber}${context.getString(R.string.comment)}")
    helper.setText(R.id.time_tv, DateUtils.getTimeDiff(item.createTime ?: "", "yyyy-MM-dd HH:mm:ss") + "前")
    helper.setGone(R.id.type_icon, !item.hot)
    helper.setGone(R.id.news_hot_rtv, !item.hot)
    helper.setText(R.id.news_hot_rtv, "热门")
    helper.getView<RoundTextView>(R.id.news_hot_rtv).run {
        setTextColor(Color.WHITE)
        delegate.setCornerRadius(3)
        delegate.backgroundColor = Color.parseColor("#fe7731")
    }
}
