/*
 * Binds a subject theme card: the description text and cover image are filled in, and a button
 * opens a dialog with the full description. The context comes from the provider, and the dialog is
 * built with the default skin manager and the style held in a field.
 */
package com.obvoza.cntraveltv.adapter.itemprovider

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.SubjectDetailModel
import com.obvoza.cntraveltv.constant.SubjectTypes
import com.obvoza.cntraveltv.util.loadImage

class SubjectThemeItemProvider : BaseItemProvider<SubjectDetailModel>() {

    /**
     * Style resource passed to create() for every description dialog this provider opens.
     */
    private val mCurrentDialogStyle: Int = R.style.QMUI_Dialog
    override val layoutId: Int get() {
        return R.layout.subject_theme_item
    }

    override val itemViewType: Int get() {
        return SubjectTypes.getTypeIndex(SubjectTypes.TYPE_THEME)
    }

    /**
     * The cover path is made absolute through ApiUtil before loading, because the model holds a
     * path that loadImage does not resolve by itself.
     */
    override fun convert(helper: BaseViewHolder, item: SubjectDetailModel) {
        helper.setText(R.id.introduce_tv, item.description)
        val imageView = helper.getView<ImageView>(R.id.cover_iv)
        loadImage(context, imageView, ApiUtil.getImgAbsolutUrl(item.cover))
        val introduce_btn = helper.getView<View>(R.id.introduce_btn)
        // The listener captures this bind's item, so a recycled row shows the description of the
        // item it was last bound to.
        introduce_btn.setOnClickListener {
            QMUIDialog.MessageDialogBuilder(context)
                .setSkinManager(QMUISkinManager.defaultInstance(context))
                .setMessage(item.description)
                .create(mCurrentDialogStyle).show()
        }
    }
}
