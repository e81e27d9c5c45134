/*
 * Binds one category block of recommended live channels per row, with a category label and a
 * refresh control; taps on a channel or on refresh go to the shared ChannelItemClickListener.
 */
package com.obvoza.cntraveltv.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.api.model.RandomItemContainer
import com.obvoza.cntraveltv.listener.ChannelItemClickListener
import com.obvoza.cntraveltv.widget.RecommendLiveWidget

class RecommendLiveAdapter(dataList: List<RandomItemContainer>,
                           lis: ChannelItemClickListener) :
        BaseQuickAdapter<RandomItemContainer, BaseViewHolder>(R.layout.item_recycler_recommend_live, dataList) {

    private val clickListener = lis

    override fun convert(helper: BaseViewHolder, item: RandomItemContainer) {
        // Only the row at position 0 with more than two lives shows the top slot: lives of size 3
        // there fill top, left and right from indexes 0 to 2, while any other row, or a first row
        // of exactly 2, hides the top slot.
        if (helper.layoutPosition == 0 && (item.lives?.size ?: 0) > 2) {
            helper.setGone(R.id.top_channel_item, false)
            var channelWidget = helper.getView<RecommendLiveWidget>(R.id.top_channel_item)
            bindChannel(channelWidget, item.lives!![0])
            channelWidget = helper.getView<RecommendLiveWidget>(R.id.left_channel_item)
            bindChannel(channelWidget, item.lives!![1])
            channelWidget = helper.getView<RecommendLiveWidget>(R.id.right_channel_item)
            bindChannel(channelWidget, item.lives!![2])
        } else {
            helper.setGone(R.id.top_channel_item, true)
            var channelWidget = helper.getView<RecommendLiveWidget>(R.id.left_channel_item)
            // This branch reads indexes 0 and 1, so lives must hold at least two entries here.
            bindChannel(channelWidget, item.lives!![0])
            channelWidget = helper.getView<RecommendLiveWidget>(R.id.right_channel_item)
            bindChannel(channelWidget, item.lives!![1])
        }

        helper.setText(R.id.channel_category_txt, item.categoryName)
        helper.getView<View>(R.id.refresh_lay_1).setOnClickListener {
            clickListener.onRefreshClick()
        }
    }

    private fun bindChannel(liveWidget: RecommendLiveWidget?, liveModel: ItemBriefInfo) {
        liveWidget?.setLiveInfo(liveModel)
        // A null channel id is reported as an empty string.
        liveWidget?.setOnClickListener {
            clickListener.onLiveClick(liveModel.id ?: "")
        }
    }


}
