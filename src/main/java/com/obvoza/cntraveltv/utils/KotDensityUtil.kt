/*
 * Context extensions for converting between dp and px using the display density, and for reading
 * the default display's width and height in pixels.
 */
package com.obvoza.cntraveltv.utils

import android.content.Context
import android.view.WindowManager

fun Context.dip2px(dpValue: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest value; for example, at density 1.5, 5dp
    // gives 7.5 + 0.5 = 8px.
    return (dpValue * scale + 0.5f).toInt()
}

/**
 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
 */
fun Context.px2dip(pxValue: Float): Int {
    val scale = resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}

fun Context.getScreenWidth(): Int {
    val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // Returns the default display's width in pixels as reported by the WindowManager.
    return wm.defaultDisplay.width
}

fun Context.getScreenHight(): Int {
    val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return wm.defaultDisplay.height
}
