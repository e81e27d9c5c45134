/*
 * Renders the user center function entries, each as an icon taken from a resource id plus a name
 * label.
 */
package com.obvoza.cntraveltv.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.entity.UserCenterFunctionModel

class UserCenterFunctionAdapter(functionList: List<UserCenterFunctionModel>) :
        BaseQuickAdapter<UserCenterFunctionModel, BaseViewHolder>(R.layout.user_center_function_item, functionList) {

    override fun convert(helper: BaseViewHolder, item: UserCenterFunctionModel) {
        helper.setImageResource(R.id.function_icon_img, item.functionIcon)
        // A null name is set as empty text, so a recycled row does not keep an earlier name.
        helper.setText(R.id.function_name_txt, item.functionName ?: "")

    }
}
