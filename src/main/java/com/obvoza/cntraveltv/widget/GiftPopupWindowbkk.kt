/*
 * Opens the bottom gift layout as a full-screen, focusable popup that uses a custom animation
 * style. The popup's own background is fully transparent, so only the inflated layout draws
 * anything.
 */
package com.obvoza.cntraveltv.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.obvoza.cntraveltv.R

class GiftPopupWindowbkk(context: Context?) : PopupWindow(context) {
    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.bottom_gift_popup_layout, null)
        contentView = view
        animationStyle = R.style.mypopwindow_anim_style

        width = ViewGroup.LayoutParams.MATCH_PARENT

        height = ViewGroup.LayoutParams.MATCH_PARENT

        isFocusable = true

        // Alpha 0 makes the background colour fully transparent.
        val dw = ColorDrawable(0x00)
        setBackgroundDrawable(dw)
    }
}
