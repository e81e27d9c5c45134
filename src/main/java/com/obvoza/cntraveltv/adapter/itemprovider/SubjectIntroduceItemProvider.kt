/*
 * Shows a subject's introduction as a single cover image, loaded from the model's cover path made
 * absolute by ApiUtil. It serves rows matching TYPE_INTRODUCE.
 */
package com.obvoza.cntraveltv.adapter.itemprovider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.SubjectDetailModel
import com.obvoza.cntraveltv.constant.SubjectTypes
import com.obvoza.cntraveltv.util.loadImage

class SubjectIntroduceItemProvider : BaseItemProvider<SubjectDetailModel>() {

    override val itemViewType: Int
        get() = SubjectTypes.getTypeIndex(SubjectTypes.TYPE_INTRODUCE)

    override val layoutId: Int
        get() = R.layout.subject_introduce_item

    override fun convert(helper: BaseViewHolder, item: SubjectDetailModel) {
        // Only the image is bound here; no text from the model reaches the layout.
        context.loadImage(helper.getView(R.id.cover_iv), ApiUtil.getImgAbsolutUrl(item.cover))
    }
}
