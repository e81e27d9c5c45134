package com.obvoza.cntraveltv.util

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object StatusBarUtil {

    /**
     * Paints the status bar with the colour and, from Android 6, shows dark icons when dark is
     * true (for light bars) and light icons otherwise.
     */
    @JvmStatic
    fun setStatusBarMode(activity: Activity, dark: Boolean, @ColorRes colorRes: Int) {
        val window = activity.window
        window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            decor.systemUiVisibility = if (dark) {
                decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }
}
