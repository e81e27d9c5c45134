/*
 * Turns a flat list of result models into rows, choosing each row's layout by the model's item
 * type; layouts are registered in init and rows are filled in convert. Row data comes from the
 * model's contentModel. News rows reuse bindNewsItem from the news channel adapter, so they look
 * like channel rows. Live and video rows open their detail screens with the id as an extra, while
 * news rows hand their click to SearchResultBindNewsClickListener.
 */
package com.obvoza.cntraveltv.adapter

import android.content.Intent
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.LiveDetailActivity
import com.obvoza.cntraveltv.activity.VideoDetailActivity
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.model.SearchResultMultiItemModel
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.kotDivideStr
import com.obvoza.cntraveltv.widget.RecommendLiveWidget

/**
 * Search results: each group (live, video, news) starts with a divider row carrying its name,
 * followed by its rows; a tap on a row opens its detail screen.
 */
class SearchResultMultiAdapter(data: MutableList<SearchResultMultiItemModel>) :
    BaseMultiItemQuickAdapter<SearchResultMultiItemModel, BaseViewHolder>(data) {

    /**
     * Each item type is paired with its layout here; the NEWS type gets news_channel_item, which
     * is the layout bindNewsItem fills.
     */
    init {
        addItemType(SearchResultMultiItemModel.DIVIDER, R.layout.search_result_divider)
        addItemType(SearchResultMultiItemModel.LIVE, R.layout.live_channel_item)
        addItemType(SearchResultMultiItemModel.VIDEO, R.layout.video_channel_item_v2)
        addItemType(SearchResultMultiItemModel.NEWS, R.layout.news_channel_item)
    }

    override fun convert(holder: BaseViewHolder, item: SearchResultMultiItemModel) {
        // A missing contentModel falls back to an empty ItemBriefInfo, so the row still binds,
        // with empty texts and an empty id instead of nulls.
        val info = item.contentModel ?: ItemBriefInfo()
        when (item.itemType) {
            SearchResultMultiItemModel.DIVIDER -> holder.setText(R.id.group_name_tv, item.resourceItemName ?: "")
            SearchResultMultiItemModel.LIVE -> {
                holder.getView<RecommendLiveWidget>(R.id.top_channel_item).setLiveInfo(info)
                holder.itemView.setOnClickListener {
                    // A null id is sent as an empty string extra.
                    context.startActivity(Intent(context, LiveDetailActivity::class.java).putExtra("KEY_LIVE_ID", info.id ?: ""))
                }
            }
            SearchResultMultiItemModel.VIDEO -> {
                GlideUtils.load(context, ApiUtil.getImgAbsolutUrl(info.cover), holder.getView(R.id.video_cover), R.drawable.image_default_pic)
                holder.setText(R.id.title, info.title ?: "")
                holder.setText(R.id.publisher, info.authorName ?: "")
                holder.setText(R.id.view_count, kotDivideStr(info.playNumber.toDouble(), 1.0, 0) + " 观看")
                holder.itemView.setOnClickListener {
                    context.startActivity(Intent(context, VideoDetailActivity::class.java).putExtra("KEY_VIDEO_ID", info.id ?: ""))
                }
            }
            SearchResultMultiItemModel.NEWS -> {
                bindNewsItem(holder, info)
                // Unlike the other rows, the news click gets the raw contentModel, which may be
                // null, together with this adapter and the row model.
                holder.itemView.setOnClickListener(SearchResultBindNewsClickListener(item.contentModel, this, item))
            }
        }
    }
}
