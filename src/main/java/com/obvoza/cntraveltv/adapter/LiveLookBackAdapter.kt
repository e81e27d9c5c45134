/*
 * Shows the look-back entries of a live detail, each row with its cover image, title and a tag
 * label.
 */
package com.obvoza.cntraveltv.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.LiveDetailModel
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.util.GlideUtils

class LiveLookBackAdapter(heatList: List<LiveDetailModel.LookBacksBean>) : BaseQuickAdapter<LiveDetailModel.LookBacksBean, BaseViewHolder>(R.layout.look_back_item, heatList) {


    override fun convert(helper: BaseViewHolder, item: LiveDetailModel.LookBacksBean) {

        var IV = helper.getView<ImageView>(R.id.item_img)
        // A null cover becomes an empty path before ApiUtil resolves it, and image_default_pic is
        // passed as the drawable for GlideUtils to use.
        GlideUtils.load(context, ApiUtil.getImgAbsolutUrl(item.cover ?: ""), IV, R.drawable.image_default_pic)
        helper.setText(R.id.item_name, item.title)
        // The tag text is looked up in DataManager.dictsHashMap by the item's type. A missing key
        // or null value shows an empty string, which also clears text left in a recycled row.
        helper.setText(R.id.item_tag, DataManager.dictsHashMap[item.type]?.value ?: "")


    }
}
