/*
 * Adapts the news channel list for an author page. Once the base view exists, the banner goes
 * through setGone, tags are turned off, and each row is bound by the V2 news adapter with a few
 * view changes.
 */
package com.obvoza.cntraveltv.fragment.authorinfo

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.adapter.NewsChannelAdapterV2
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.fragment.NewsChannelFragment
import com.obvoza.cntraveltv.util.setGone

class AuthorInfoNewsChannelFragment : NewsChannelFragment() {

    override fun initView(rootView: View) {
        super.initView(rootView)
        setGone(banner,false)
    }

    override fun showTag(): Boolean {
        return false
    }

    override fun getNewChannelAdapter(): BaseQuickAdapter<*, *> {
        return object :NewsChannelAdapterV2(channelItemList){
            override fun convert(helper: BaseViewHolder, item: ItemBriefInfo) {
                super.convert(helper, item)
                // After the base binding, the time label is shown, the type icon is hidden, and
                // the hot label is reused to show the item's category name.
                helper.setGone(R.id.time_tv,false)
                helper.setGone(R.id.type_icon,true)
                helper.setGone(R.id.news_hot_rtv,false)
                helper.setText(R.id.news_hot_rtv,item.categoryName.toString())
            }

        }
    }
}
