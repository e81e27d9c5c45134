/*
 * Converts between dp and pixels using the display density, adding 0.5 before truncating so the
 * result rounds. Variants without a Context use the application context.
 */
package com.obvoza.cntraveltv.util

import android.content.Context
import android.view.WindowManager
import com.obvoza.cntraveltv.base.MyApp

fun Context.dip2px(dpValue: Float): Int {
    val scale = this.resources.displayMetrics.density
    // With density 2.75, 10 dp gives 27.5 + 0.5, which truncates to 28.
    return (dpValue * scale + 0.5f).toInt()
}

fun dip2px(dpValue: Float): Int {
    val context = MyApp.context
    val scale = context.resources.displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}

/**
 * JvmName keeps this function and the Context extension from sharing one JVM signature. A null
 * context falls back to the application context.
 */
@JvmName("dip2pxOf")
fun dip2px(context: Context?, dpValue: Float): Int = context?.dip2px(dpValue) ?: dip2px(dpValue)

@JvmName("dip2pxOfFloat")
fun Float.dip2px(): Int = dip2px(this)

fun Context.px2dip(pxValue: Float): Int {
    val scale = this.resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}

fun Context.getScreenWidth(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return wm.defaultDisplay.width
}

fun Context.getScreenHight(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return wm.defaultDisplay.height
}
