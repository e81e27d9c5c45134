/*
 * Fills a heat ranking list: each row shows avatar, username and heat value, plus a rank marker
 * taken from the row's position in the list.
 */
package com.obvoza.cntraveltv.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.HeatRankModel
import com.obvoza.cntraveltv.util.GlideUtils

class LiveHeatAdapter(heatList: List<HeatRankModel>) : BaseQuickAdapter<HeatRankModel, BaseViewHolder>(R.layout.layout_heat_ranking_item, heatList) {

    /**
     * Only indexes 0 to 2 are read by convert.
     */
    val rankIconList = arrayListOf(
            R.drawable.rank_desc_1, R.drawable.rank_desc_2, R.drawable.rank_desc_3, R.drawable.rank_4, R.drawable.rank_5,
            R.drawable.rank_6, R.drawable.rank_7, R.drawable.rank_8, R.drawable.rank_9, R.drawable.rank_10)

    override fun convert(helper: BaseViewHolder, item: HeatRankModel) {

        var IV = helper.getView<ImageView>(R.id.user_avatar_iv)
        GlideUtils.circleLoad(context, ApiUtil.getImgAbsolutUrl(item.avatar ?: ""), IV, R.drawable.default_logo)
        helper.setText(R.id.comments_user_name, item.username)
        // The heat value goes through toInt and then toString, so setText shows the number instead
        // of reading it as a resource id.
        helper.setText(R.id.hot_value, item.heat.toInt().toString())
        // The rank is the holder's layout position, so the order of the list given to the adapter
        // sets each row's rank.
        var index = helper.layoutPosition  //排名位置
        // Positions 0 to 2 show an icon and clear the text. Later rows clear the background with
        // 0, which is transparent, and show the one-based rank, so position 3 shows "4". Clearing
        // both is needed because a recycled holder may still carry the other style.
        if (index < 3) {
            helper.setText(R.id.rank_icon, "")
            var ic : Int  = rankIconList[index]
            helper.setBackgroundResource(R.id.rank_icon,ic)
        } else {
            helper.setBackgroundColor(R.id.rank_icon,0)
            helper.setText(R.id.rank_icon,(index+1).toString())
        }
    }
}
