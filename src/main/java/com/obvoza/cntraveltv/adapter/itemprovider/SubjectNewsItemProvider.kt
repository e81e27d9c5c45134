/*
 * Renders a subject's news entries as a nested vertical list for rows typed TYPE_NEWS. Each bind
 * sets a fresh LinearLayoutManager on news_rv and copies every entry of contentIdList into a new
 * ItemBriefInfo. The resulting list is then handed to a new NewsChannelAdapter.
 */
package com.obvoza.cntraveltv.adapter.itemprovider

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.adapter.NewsChannelAdapter
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.api.model.SubjectDetailModel
import com.obvoza.cntraveltv.constant.SubjectTypes

import java.util.ArrayList

class SubjectNewsItemProvider : BaseItemProvider<SubjectDetailModel>() {

    override val itemViewType: Int
        get() = SubjectTypes.getTypeIndex(SubjectTypes.TYPE_NEWS)

    override val layoutId: Int
        get() = R.layout.subject_news_item

    override fun convert(helper: BaseViewHolder, item: SubjectDetailModel) {
        val recyclerView = helper.getView<RecyclerView>(R.id.news_rv)
        // The layout manager and adapter are replaced on every bind, so a reused holder never
        // shows the previous subject's items.
        recyclerView.layoutManager = LinearLayoutManager(context)
        val list = ArrayList<ItemBriefInfo>()
        for (bean in item.contentIdList ?: listOf()) {
            val info = ItemBriefInfo()
            info.cover = bean.cover
            info.id = bean.id
            // The comment count and author name are not taken from the entry; every item gets 0
            // and the same fixed name.
            info.commentNumber = 0
            info.authorName = "示例频道"
            info.title = bean.title
            info.createTime = bean.createTime
            list.add(info)
        }
        recyclerView.adapter = NewsChannelAdapter(list)
    }

}
