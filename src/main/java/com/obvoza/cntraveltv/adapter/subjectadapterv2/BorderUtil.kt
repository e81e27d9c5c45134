/*
 * Draws an optional coloured frame around a container, driven by an IBorder's showBorder code.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import android.graphics.Color
import android.view.ViewGroup
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.util.dip2px

object BorderUtil {

    /**
     * Maps border codes to colours: 1 gives black and 2 gives white.
     */
    val boderColorMap = HashMap<Int, Int>()
    var boderWidth = dip2px(MyApp.context, 1f)

    init {
        boderColorMap[1] = Color.BLACK
        boderColorMap[2] = Color.WHITE
    }

    /**
     * A code of 0 removes all padding. Any other code adds a one-dp padding on each side, but it
     * only sets the background colour when the code is in the map.
     */
    fun setBorder(lay: ViewGroup, border: IBorder) {
        if (border.showBorder == 0) {
            lay.setPadding(0, 0, 0, 0)
        } else {
            lay.setPadding(boderWidth, boderWidth, boderWidth, boderWidth)
            boderColorMap[border.showBorder]?.let { lay.setBackgroundColor(it) }
        }
    }
}
