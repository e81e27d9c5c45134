/*
 * Shows an invitation card built from the values handed to setData, and can draw its bottom_view
 * into a bitmap. setData only stores the values in fields. initView, through initAll, then copies
 * them into the views, so setData must run before the view is created or the lateinit fields throw
 * when read. refreshOthers can be called again later to update the text and images, and
 * createViewBitmap captures the card as it is currently drawn.
 */
package com.obvoza.cntraveltv.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.base.BaseFragment
import com.obvoza.cntraveltv.util.GlideUtils

import kotlinx.android.synthetic.main.invitation_fragment.*

class InvitationFragment : BaseFragment() {
    private lateinit var avatar: String
    private lateinit var userName: String
    private lateinit var cover: String
    // Nullable; a null QR code leaves the image view as it was.
    private var qrCode: Bitmap? = null
    private lateinit var content: String
    private lateinit var timeStr: String
    // Drawable resource for bottom_view's background; if it is still 0, setBackgroundResource(0)
    // removes the background.
    private var bgRes: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun provideContentViewId(): Int = R.layout.invitation_fragment
    override fun initView(rootView: View) {
        initAll()
    }

    // Only stores the values; nothing reaches the views until initView or a later refreshOthers
    // call.
    fun setData(userAvatar: String,//头像
                userName: String,//姓名
                cover: String,//封面
                qrCode: Bitmap?,//二维码
        content: String,//邀请内容
                timeStr: String,//时间
                @DrawableRes bgRes: Int) {
        avatar = userAvatar
        this.userName = userName
        this.cover = cover
        this.content = content
        this.timeStr = timeStr
        this.bgRes = bgRes
        this.qrCode = qrCode
    }

    private fun initAll() {
        refreshOthers(avatar, userName, cover, qrCode, content, timeStr)
        bottom_view.setBackgroundResource(bgRes)
    }

    fun refreshOthers(userAvatar: String,//头像
                      userName: String,//姓名
                      cover: String,//封面
                      qrCode: Bitmap?,//二维码
                      content: String,//邀请内容
                      timeStr: String) {
        // The avatar is loaded as a circle, with default_logo as the placeholder image.
        GlideUtils.circleLoad(activity, userAvatar, requireView().findViewById(R.id.user_icon), R.drawable.default_logo)
        user_name_tv.text = userName//姓名
        title_tv.text = content//邀请内容
        date_tv.text = timeStr
        GlideUtils.load(context, cover, cover_view)//封面
        // A null bitmap skips the update, so an earlier QR code stays shown.
        if (qrCode != null)
            requireView().findViewById<ImageView>(R.id.qr_code_iv).setImageBitmap(qrCode)
    }

    // Invalidating makes bottom_view redraw on the next frame, for example after its background or
    // children changed.
    fun refreshView() {
        (requireView().findViewById(com.obvoza.cntraveltv.R.id.bottom_view)as android.view.View).invalidate()
    }

    fun refreshAndGetBg(@DrawableRes bgRes: Int): Bitmap {
        var bitmap = Bitmap.createBitmap((requireView().findViewById(com.obvoza.cntraveltv.R.id.bottom_view)as android.view.View).width,
                (requireView().findViewById(com.obvoza.cntraveltv.R.id.bottom_view)as android.view.View).height
                , Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        (requireView().findViewById(com.obvoza.cntraveltv.R.id.bottom_view)as android.view.View).draw(canvas)
        return bitmap
    }

    // Draws bottom_view as it currently appears into a new ARGB_8888 bitmap of the same size. It
    // must be called after layout, because Bitmap.createBitmap throws when the width or height is
    // 0.
    fun createViewBitmap(): Bitmap {
        var bitmap = Bitmap.createBitmap((requireView().findViewById(com.obvoza.cntraveltv.R.id.bottom_view)as android.view.View).width,
                (requireView().findViewById(com.obvoza.cntraveltv.R.id.bottom_view)as android.view.View).height
                , Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        (requireView().findViewById(com.obvoza.cntraveltv.R.id.bottom_view)as android.view.View).draw(canvas)
        return bitmap
    }
}
