/*
 * Lists related news rows with a low-quality cover thumbnail, the title, the author and how long
 * ago the item was created.
 */
package com.obvoza.cntraveltv.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.util.DateUtils
import com.obvoza.cntraveltv.util.GlideUtils

class RelatedNewsAdapter(dataList: List<ItemBriefInfo>) :BaseQuickAdapter<ItemBriefInfo,BaseViewHolder>(R.layout.related_news_item, dataList) {
    override fun convert(helper: BaseViewHolder, item: ItemBriefInfo) {
        // The cover holds comma-separated paths, and only the first one is shown; a null cover
        // becomes an empty path.
        GlideUtils.loadInLowQuality(
                context,
                ApiUtil.getImgAbsolutUrl(item.cover?.split(",")?.get(0) ?: ""),
                helper.getView(R.id.brand_img)
        )
        helper.setText(R.id.item_title, item.title.toString())
        helper.setText(R.id.news_source_txt, item.authorName.toString())
        // The creation time is parsed with the given pattern, and a fixed suffix is added after
        // the elapsed-time text.
        helper.setText(R.id.time_tv,DateUtils.getTimeDiff(item.createTime
                ?: "", "yyyy-MM-dd HH:mm:ss") + "\u524d")
    }
}
