/*
 * Shows a subject as a photo carousel: each bind collects one banner entry per content cover and
 * puts the subject's own cover first. The list is handed to a HomeBannerAdapter set on the
 * layout's Banner, so each rebind replaces the whole slide set.
 */
package com.obvoza.cntraveltv.adapter.itemprovider

import android.view.View
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.adapter.HomeBannerAdapter
import com.obvoza.cntraveltv.api.model.AdsModel
import com.obvoza.cntraveltv.api.model.SubjectDetailModel
import com.obvoza.cntraveltv.constant.SubjectTypes
import com.obvoza.cntraveltv.inter.IBanner
import com.youth.banner.Banner

class SubjectPhotoItemProvider : BaseItemProvider<SubjectDetailModel>() {

    override val layoutId: Int get() {
        return R.layout.subject_photo_item
    }

    override val itemViewType: Int get() {
        return SubjectTypes.getTypeIndex(SubjectTypes.TYPE_PHOTOS)
    }

    /**
     * Entries come from the cover fields only; a null content list still yields a one-slide banner
     * holding the subject cover.
     */
    override fun convert(helper: BaseViewHolder, item: SubjectDetailModel) {
        val banner: Banner<IBanner, HomeBannerAdapter> = helper.getView(R.id.banner)
        val bannerList = ArrayList<AdsModel>()
        val contents = item.contentIdList
        contents?.forEach { contentModel ->
            bannerList.add(AdsModel(contentModel.cover))
        }
        // The subject cover is inserted at index 0 after the loop, so with two contents the order
        // becomes [subject cover, content1 cover, content2 cover]; a null cover becomes an empty
        // string.
        bannerList.add(0, AdsModel(item.cover?:""))
        banner.setAdapter(HomeBannerAdapter(bannerList))
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: SubjectDetailModel, position: Int) {
        println("----------------------1")
    }
}
